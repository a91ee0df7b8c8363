package com.example.sweetcam.ads;

public interface AdListener {

    public void onAdLoaded();

    public void onAdDismissed();

    public void onAdError();

}
