// Stand-in for the Google Mobile Ads SDK (not served here): no ad is ever served; every load fails with "no fill".
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing here; the SDK shows the ad's media.
     */
    public void setMediaContent(MediaContent mediaContent) {}

    public void setImageScaleType(ImageView.ScaleType scaleType) {}
}
