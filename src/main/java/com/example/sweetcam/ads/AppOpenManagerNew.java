package com.example.sweetcam.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.LinkedList;
import java.util.Objects;

/**
 * Holds a queue of loaded app open ads and shows one each time the whole app returns to the
 * foreground. It listens both to activity callbacks, to know which activity to show over, and to
 * the process lifecycle, to know when the app comes back.
 */
public class AppOpenManagerNew implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * This list is static, so it is shared by every instance. The first fetch appends, later
     * fetches insert at the head, and showing polls from the head, so the newest refill is shown
     * next.
     */
    public static LinkedList<AppOpenAd> appOpenAdlist = new LinkedList<>();
    /**
     * This is static and becomes true only once an ad is actually on screen. It is cleared on
     * dismissal. While it is true, showAdIfAvailable only runs its listener.
     */
    private static boolean isShowingAd = false;
    private final Application myApplication;
    /**
     * The first process ON_START is consumed without showing, so a cold start never shows an app
     * open ad.
     */
    public boolean isfirsttime = true;
    Runnable runnable;
    private Activity currentActivity;

    public AppOpenManagerNew(Application myApplication, Runnable runnable) {
        this.myApplication = myApplication;
        this.runnable = runnable;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Registration happens before the first load so ON_START and activity starts are tracked
        // from the outset.
        fetchAdFirstTime();
    }

    /**
     * Loads from the first unit id and retries down the list on failure, dropping each failed id.
     * With ids [a, b, c] all failing, it tries a, then b, then c, and stops with [c]. An empty
     * list does nothing.
     */
    public void fetchAdFirstTime() {
        if (!AdutillsNew.adsList_appopen.isEmpty()) {
            String finalId = AdutillsNew.adsList_appopen.get(0);
            try {
                AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Drop the failed unit id and retry with the next one.
                        super.onAdFailedToLoad(loadAdError);
                        if (AdutillsNew.adsList_appopen.size() > 1) {
                            AdutillsNew.adsList_appopen.remove(0);
                            // The recursion ends because each pass removes one id and stops once a
                            // single id remains.
                            fetchAdFirstTime();
                        }
                        // finalId was captured before the removal, so the log names the id that
                        // actually failed.
                        Log.d("AdmobAdFloor", "app open load failed " + loadAdError.getMessage() + "\nUnit Id: " + finalId);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(appOpenAd);
                        appOpenAdlist.add(appOpenAd);
                        Log.d("AdmobAdFloor", "app open ad loaded, unit id: " + finalId);
                    }
                };
                AdRequest request = getAdRequest();
                AppOpenAd.load(
                        myApplication,  // The application context.
                        finalId,
                        request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        loadCallback);
            } catch (
                    Exception e) {
                Log.d("AdmobAdFloor", "app open code crash message: " + e.getMessage());
                // The runnable runs only when starting a load throws. It is then cleared so it
                // runs at most once.
                if (runnable != null) runnable.run();
                runnable = null;
            }
        }
    }

    // Request an ad.
    public void fetchAd() {
        if (!AdutillsNew.adsList_appopen.isEmpty()) {
            String finalId = AdutillsNew.adsList_appopen.get(0);
            try {
                AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Drop the failed unit id so the next request uses another one.
                        super.onAdFailedToLoad(loadAdError);
                        if (AdutillsNew.adsList_appopen.size() > 1) {
                            AdutillsNew.adsList_appopen.remove(0);
                        }
                        Log.d("AdmobAdFloor", "app open load failed " + loadAdError.getMessage() + "\nUnit Id: " + finalId);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // Called when an app open ad has loaded.
                        super.onAdLoaded(appOpenAd);
                        // Inserting at the head makes this ad the next one polled.
                        appOpenAdlist.addFirst(appOpenAd);
                        Log.d("AdmobAdFloor", "app open ad loaded, unit id: " + finalId);
                    }
                };
                AdRequest request = getAdRequest();
                AppOpenAd.load(
                        myApplication,  // The application context.
                        finalId,
                        request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        loadCallback);
            } catch (
                    Exception e) {
                Log.d("AdmobAdFloor", "app open code crash message: " + e.getMessage());
                if (runnable != null) runnable.run();
                runnable = null;
            }
        }
    }


    /**
     * The listener runs once on every path: at once when an ad is already showing or none is
     * queued, otherwise on dismissal or failure to show.
     */
    public void showAdIfAvailable(@Nullable Runnable onshowAdCompleteListener) {

        if (!isShowingAd) {
            if (!appOpenAdlist.isEmpty()) {
                // Show the ad (if available).
                AppOpenAd appOpenAd = appOpenAdlist.poll();
                // The isEmpty check above is what lets poll be expected to return an ad here.
                Objects.requireNonNull(appOpenAd).setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (onshowAdCompleteListener != null)
                                    onshowAdCompleteListener.run();
                                isShowingAd = false;
                                Log.d("AdmobAdFloor", "App open Ad Dismissed");
                                // Refilling after dismissal keeps an ad ready for the next return
                                // to the foreground.
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                if (onshowAdCompleteListener != null)
                                    onshowAdCompleteListener.run();
                                Log.d("AdmobAdFloor", "App open ad failed to show full screen, error: " + adError.getMessage());
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                // Called when fullscreen content is shown.
                                isShowingAd = true;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d("AdmobAdFloor", "App open Ad Impression counted");
                                Log.d("AdmobAdFloor", "remaining loaded App open Ad: " + appOpenAdlist.size());
                            }
                        });
                // currentActivity is the last started activity. It is set in onActivityStarted and
                // cleared in onActivityDestroyed when that activity is destroyed.
                appOpenAd.show(currentActivity);
            } else {

                if (onshowAdCompleteListener != null) onshowAdCompleteListener.run();

                // The listener runs before the refill, so the caller never waits for a load.
                fetchAd();
            }
        } else if (onshowAdCompleteListener != null) onshowAdCompleteListener.run();
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the activity recorded as current is cleared; a newer one may already have started.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * The process-level ON_START fires when the first activity of the app starts after all were
     * stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AdmobAdFloor", "App Start");
        if (!isfirsttime) {
            showAdIfAvailable(null);
        } else {
            isfirsttime = false;
        }

    }

}
