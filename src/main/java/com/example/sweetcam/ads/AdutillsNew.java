package com.example.sweetcam.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.sweetcam.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdutillsNew {

    public static List<String> adsList_appopen = new ArrayList<>();
    public static boolean isPurchased = false;
    public static String adsID_Banner = "YOUR_ADMOB_BANNER_UNIT_ID";


    public static String NativeIdAdmob = "YOUR_ADMOB_NATIVE_UNIT_ID";


    public static String InterIdAdmob = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";




    // preload ADMOB native ad
    public static NativeAd preLoadedAdmobNativeMEDIUM = null;
    public static InterstitialAd preLoadedAdmobInterMEDIUM = null;
    public static AdView preLoadedAdmobBanner ;
    public static void preLoadAdmobNativeAd(AdListener adListener, Activity activity, String id) {

        if (isPurchased) { // if user is premium, not load ad
            return;
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build();

        AdLoader adLoader = new AdLoader.Builder(activity, id).forNativeAd(nativeAd -> {

            preLoadedAdmobNativeMEDIUM = nativeAd; // set preloaded native ad

            //ad loaded
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            Log.i("AdmobAdFloor", "Native Loaded:" + id);

        }).withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("AdmobAdFloor", "Native failed, error: " + loadAdError.getMessage() + "\nUnit Id: " + id);
                //ad failed load
                if (adListener != null) {
                    adListener.onAdError();
                }

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("AdmobAdFloor", "native ad showed and impression counted");
            }

        }).withNativeAdOptions(adOptions).build();
        adLoader.loadAd(new AdRequest.Builder().build());


    }


    // show NATIVE ADMOB:
    public static void LoadAgainNativeAd(Activity activity) {
        if (preLoadedAdmobNativeMEDIUM == null) {
            preLoadAdmobNativeAd(null, activity, NativeIdAdmob);
        }
    }
    public static void showAdmobNativeAd(Activity activity, FrameLayout ADHolder, AdListener adListener, boolean withMedia, Boolean loadAgain, Boolean changeiconlayout) {

        if (isPurchased) { // if user is premium, don't show Ad
            if (adListener != null) {
                adListener.onAdError();
            }
            ADHolder.setVisibility(View.GONE);
            Log.i("AdmobAdFloor", "user is premium");
            return;
        }

        if (preLoadedAdmobNativeMEDIUM != null) {

            NativeAdView adView;
            if(changeiconlayout){
               adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_layout_withmedia, null);
            }else{
                adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_layout_new_withmedia_old, null);
            }
            ADHolder.setVisibility(View.VISIBLE);
            adView.setBodyView(adView.findViewById(R.id.ad_body));

            if (withMedia) {
                adView.setMediaView(adView.findViewById(R.id.ad_media));
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.VISIBLE);

                if(preLoadedAdmobNativeMEDIUM.getMediaContent() != null){
                    Objects.requireNonNull(adView.getMediaView()).setMediaContent(preLoadedAdmobNativeMEDIUM.getMediaContent());
                    adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    adView.getMediaView().setVisibility(View.VISIBLE);
                    if(!changeiconlayout){
                    adView.findViewById(R.id.mediaviewcard).setVisibility(View.VISIBLE);}
                }
            }

            if (preLoadedAdmobNativeMEDIUM.getBody() == null) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(preLoadedAdmobNativeMEDIUM.getBody());
            }

            // Get the animation resource
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_out);

            // Get the custom view
            View customView = adView.findViewById(R.id.ad_call_to_action);

            // Set the animation on the custom view
            customView.startAnimation(animation);



            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

            ((TextView) adView.getHeadlineView()).setText(preLoadedAdmobNativeMEDIUM.getHeadline());

            if (preLoadedAdmobNativeMEDIUM.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(preLoadedAdmobNativeMEDIUM.getCallToAction());
            }

            if (preLoadedAdmobNativeMEDIUM.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView())
                        .setImageDrawable(preLoadedAdmobNativeMEDIUM.getIcon()
                                .getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(preLoadedAdmobNativeMEDIUM);

            if (withMedia && preLoadedAdmobNativeMEDIUM.getMediaContent() != null) { // if show with Media
                VideoController vc = preLoadedAdmobNativeMEDIUM.getMediaContent().getVideoController();

                if (vc.hasVideoContent()) {
                    // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                    // VideoController will call methods on this object when events occur in the video
                    // lifecycle.
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            super.onVideoEnd();
                        }
                    });
                }
            }

            ADHolder.removeAllViews();
            ADHolder.addView(adView);

            preLoadedAdmobNativeMEDIUM = null; // delete preloaded ad

            if (loadAgain) {  //load again new native Ad
                LoadAgainNativeAd(activity);
            }

        } else {
            //if preloaded ad not loaded, load ad in runtime
            showAdmobNativeAdRuntime(activity, ADHolder, adListener, withMedia, loadAgain, changeiconlayout);
        }
    }

    public static void showAdmobNativeAdRuntime(Activity activity, FrameLayout ADHolder, AdListener adListener, boolean withMedia, Boolean loadAgain, Boolean changeiconlayout){
        String id = NativeIdAdmob;
        if (isPurchased) { // if user is premium, don't show Ad
            return;
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions).setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build();

        AdLoader adLoader = new AdLoader.Builder(activity, id)
                .forNativeAd(nativeAd -> {

                    //ad loaded
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    Log.i("AdmobAdFloor", "native ad loaded runtime");
                    NativeAdView adView;
                    if(changeiconlayout){
                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_layout_withmedia, null);
                    }else{
                        adView = (NativeAdView) activity.getLayoutInflater()
                                .inflate(R.layout.ad_layout_new_withmedia_old, null);
                    }
                    ADHolder.setVisibility(View.VISIBLE);
                    adView.setBodyView(adView.findViewById(R.id.ad_body));

                    if (withMedia) {
                        adView.setMediaView(adView.findViewById(R.id.ad_media));
                        Objects.requireNonNull(adView.getMediaView()).setVisibility(View.VISIBLE);

                        if(nativeAd.getMediaContent() != null){
                            Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
                            adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                            adView.getMediaView().setVisibility(View.VISIBLE);
                            if(!changeiconlayout){
                                adView.findViewById(R.id.mediaviewcard).setVisibility(View.VISIBLE);}
                        }
                    }

                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.GONE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }

                    // Get the animation resource
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_out);

                    // Get the custom view
                    View customView = adView.findViewById(R.id.ad_call_to_action);

                    // Set the animation on the custom view
                    customView.startAnimation(animation);



                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView())
                                .setImageDrawable(nativeAd.getIcon()
                                        .getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    adView.setNativeAd(nativeAd);

                    if (withMedia && nativeAd.getMediaContent() != null) { // if show with Media
                        VideoController vc = nativeAd.getMediaContent().getVideoController();

                        if (vc.hasVideoContent()) {
                            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
                            // VideoController will call methods on this object when events occur in the video
                            // lifecycle.
                            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                                @Override
                                public void onVideoEnd() {
                                    super.onVideoEnd();
                                }
                            });
                        }
                    }

                    ADHolder.removeAllViews();
                    ADHolder.addView(adView);

                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("AdmobAdFloor", "Native failed, error: runtime" + loadAdError.getMessage() + "\nUnit Id: " + id);
                        //ad failed load
                        if (adListener != null) {
                            adListener.onAdError();
                        }

                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        Log.i("AdmobAdFloor", "native ad showed and impression counted runtime");
                        LoadAgainNativeAd(activity);
                    }

                }).withNativeAdOptions(adOptions)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    //show INTERSTITIAL ADMOB:
    public static void preLoadAdmobInterAd(AdListener adListener,
                                           Context context,
                                           String id) {
        if (isPurchased) { // if user is premium, not load ad
            return;
        }

        InterstitialAd.load(context, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                preLoadedAdmobInterMEDIUM = interstitialAd;
                Log.i("AdmobAdFloor", "inter loaded, Unit Id: " + id);

                //ad loaded
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("AdmobAdFloor", "inter failed, error: " + loadAdError.getMessage() + "\nUnit Id: " + id);
                //ad failed load
                if (adListener != null) {
                    adListener.onAdError();
                }
            }
        });
    }

    public static void LoadAgainInterAd(Context context) {
        if (preLoadedAdmobInterMEDIUM == null) {
            preLoadAdmobInterAd(null, context, InterIdAdmob);
        }
    }
    public static void showAdmobInterstitialAd(Activity activity, boolean loadNextAd, AdListener adListener) {

        if (isPurchased) { // if user is premium, don't show Ad
            if (adListener != null) {
                adListener.onAdError();
            }
            return;
        }

        if (preLoadedAdmobInterMEDIUM != null) {
            preLoadedAdmobInterMEDIUM.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    Log.i("AdmobAdFloor", "inter ad showed");
                    if (adListener != null) {
                        adListener.onAdDismissed();
                    }
                    // delete preloaded ad
                    preLoadedAdmobInterMEDIUM = null;
                    if (loadNextAd) {  //load again new interstitial Ad
                        LoadAgainInterAd(activity);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    //ad failed show
                    Log.i("AdmobAdFloor", "inter failed to show, error: " + adError.getMessage());

                    if (adListener != null) {
                        adListener.onAdError();
                    }
                    // delete preloaded ad that failed to show
                    preLoadedAdmobInterMEDIUM = null;
                    if (loadNextAd) {
                        LoadAgainInterAd(activity);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    super.onAdImpression();
                    Log.i("AdmobAdFloor", "inter ad Impression counted");
                }
            });

            preLoadedAdmobInterMEDIUM.show(activity);
        }else {
            //if preloaded ad not loaded, load ad in runtime
            showAdmobInterstitialAdRuntime(activity,loadNextAd,adListener);
        }
    }


    public static void showAdmobInterstitialAdRuntime( Activity activity, boolean loadNextAd, AdListener adListener) {
        String id = InterIdAdmob;

        if (isPurchased) { // if user is premium, don't show Ad
            if (adListener != null) {
                adListener.onAdError();
            }
            return;
        }
        InterstitialAd.load(activity, id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                //ad loaded
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.i("AdmobAdFloor", "inter ad showed runtime");
                        if (adListener != null) {
                            adListener.onAdDismissed();
                        }
                        //load again new interstitial Ad
                        LoadAgainInterAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        //ad failed show
                        Log.i("AdmobAdFloor", "inter failed to show, error: runtime " + adError.getMessage());
                        if (adListener != null) {
                            adListener.onAdError();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        super.onAdImpression();
                        Log.i("AdmobAdFloor", "inter ad Impression counted runtime");
                    }
                });

                interstitialAd.show(activity);
                Log.i("AdmobAdFloor", "inter ad loaded Runtime");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("AdmobAdFloor", "inter failed,to load error: runtime" + loadAdError.getMessage() + "\nUnit Id: " + id);
                //ad failed load
                if (adListener != null) {
                    adListener.onAdError();
                }
            }
        });
    }

    public  static void LoadBannerAd(Activity activity, Runnable callback) {
        if (isPurchased) { // if user is premium, don't show Ad
            return;
        }
        final String finalId = adsID_Banner;
        AdView adView = new AdView(activity);
        adView.setAdUnitId(finalId);
        adView.setAdSize(AdSize.BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.i("AdmobAdFloor", "Banner failed to load, error: " + adError.getMessage() + "\nUnit id: " + finalId);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("AdmobAdFloor", "Banner Impression counted");
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AdmobAdFloor", "Banner Loaded, unit id: " + finalId);
                if (callback != null) {
                    callback.run();
                }
                preLoadedAdmobBanner = adView;
            }
        });

    }

    public static void ShowBannerAd(Activity activity, Runnable callback, FrameLayout adContainerView) {

        if (preLoadedAdmobBanner != null) {

            adContainerView.setVisibility(View.VISIBLE);
            // The AdView is already loaded. Display it immediately.
            if (preLoadedAdmobBanner.getParent() != null) {
                ((ViewGroup) preLoadedAdmobBanner.getParent()).removeView(preLoadedAdmobBanner); // remove ad from parent before reuse
            }
            adContainerView.removeAllViews();
            adContainerView.addView(preLoadedAdmobBanner);

            LoadBannerAd(activity,null); // load again the new admob banner ad
        }

    }


    public static void setAppOpenManager(Application application, Runnable callback) {
        new AppOpenManagerNew(application, callback);
    }



}
