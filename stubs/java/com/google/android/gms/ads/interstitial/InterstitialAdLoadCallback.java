// Stand-in for the Google Mobile Ads SDK (not served here): no ad is ever served; every load fails with "no fill".
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
