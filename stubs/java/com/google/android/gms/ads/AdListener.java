// Stand-in for the Google Mobile Ads SDK (not served here): no ad is ever served; every load fails with "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}
}
