/*
 * Application subclass that sets up preferences, dependency injection, Firebase and the Play
 * in-app review flow at startup, then offers helpers to the rest of the app. Purchase state is
 * read from the "pro" preference on launch, and updatePro keeps that preference, this object and
 * AdutillsNew in step. Review info is fetched asynchronously in onCreate, so askForReview does
 * nothing until that request has succeeded. The ad helpers pass straight through to AdutillsNew
 * with no added logic.
 */
package com.example.sweetcam

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout

import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.AdutillsNew
import com.example.sweetcam.di.KoinDi
import com.example.sweetcam.mix.Prefs
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

class App : Application() {
    /**
     * Volatile, so a thread reading this sees the latest value written by onCreate or updatePro.
     */
    @Volatile
    var isPurchased = false
    lateinit var logger: FirebaseAnalytics
    lateinit var reviewman: ReviewManager
    var review: ReviewInfo? = null
    override fun onCreate() {
        logger = FirebaseAnalytics.getInstance(this)
        super.onCreate()
        Prefs.init(this)
        KoinDi.startDi(this)
        FirebaseApp.initializeApp(this)
        isPurchased = Prefs.getBool("pro", false)
        reviewman = ReviewManagerFactory.create(this)
        // The result arrives later on a listener; until it succeeds, review stays null.
        reviewman.requestReviewFlow().addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                Log.e("TAG", "review: ")
                review = task.result
            }
        }
    }

    /**
     * Does nothing when the review request has not completed successfully yet.
     */
    fun askForReview(activity: Activity) {
        review?.let { reviewman.launchReviewFlow(activity, it) }
    }

    /**
     * The Prefs flag named after the event is set before logging, so each event name is logged at
     * most once for as long as that flag stays stored.
     */
    fun logOneTime(name: String, bundle: Bundle? = null) {
        if (!Prefs.getBool(name)) {
            Prefs.addBool(name, true)
            logger.logEvent(name, bundle)
        }
    }

    /**
     * Every name shares the single "DESIRED_SAVE" flag, so only the first call logs, whatever name
     * it passes, and later names are not logged.
     */
    fun saveDesiredAction(name: String) {
        if (!Prefs.getBool("DESIRED_SAVE")) {
            Prefs.addBool("DESIRED_SAVE", true)
            logger.logEvent(name, null)
        }
    }

    /**
     * Writes the preference first, then both in-memory copies, so App and AdutillsNew report the
     * same purchase state.
     */
    fun updatePro(isPurchased: Boolean) {
        Prefs.addBool("pro", isPurchased)
        this.isPurchased = isPurchased
        AdutillsNew.isPurchased = isPurchased
    }

    fun preloadNative(context: Activity, loadListener: AdListener? = null, id: String) {
        AdutillsNew.preLoadAdmobNativeAd(loadListener, context, id)
    }

    fun showPreloadedNative(
        act: Activity,
        frameLayout: FrameLayout,
        showMedia: Boolean,
        styleTwo: Boolean = false,
        loadListener: AdListener? = null
    ) {
        AdutillsNew.showAdmobNativeAd(act, frameLayout, loadListener, showMedia, true, styleTwo)
    }

    fun preloadInter(context: Activity, loadListener: AdListener? = null, id: String) {
        AdutillsNew.preLoadAdmobInterAd(loadListener, context, id)
    }

    fun showRunTimeInter(activity: Activity, loadListener: AdListener) {
        AdutillsNew.showAdmobInterstitialAd(activity, true, loadListener)
    }

    fun preloadbannerad(activity: Activity, runnable: Runnable) {
        AdutillsNew.LoadBannerAd(activity, runnable)
    }

    fun ShowpreloadBanner(act: Activity, frameLayout: FrameLayout) {
        AdutillsNew.ShowBannerAd(act, null, frameLayout)
    }

    fun setAppOpenManager(application: Application?, runnable: Runnable?) {
        AdutillsNew.setAppOpenManager(application, runnable)
    }

}
