/*
 * Shows a splash screen that starts billing, fetches remote config and preloads interstitial and
 * native ads, then reveals a start button that leads to the next screen. The interstitial preload
 * callbacks set isHIGHECPMChecked. After a nine-second wait, the coroutine in onCreate checks that
 * flag and either shows the button at once or hands off to checkCondition, which polls once a
 * second. Pressing the button goes through showADandProceed, which may show an interstitial, and
 * then runs runnable to pick the next activity and close the splash.
 */
package com.example.sweetcam.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.ads.AdutillsNew
import com.example.sweetcam.billing.BillingClassAlpha
import com.example.sweetcam.databinding.ActivitySplashBinding
import com.example.sweetcam.makeup.Keys
import com.example.sweetcam.mix.Prefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivitySplash : BaseActivity() {

    val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * Becomes true once the interstitial preload reports either loaded or error, so a failed load
     * still lets the user continue; it is read on the main thread and on the scheduler thread.
     */
    var isHIGHECPMChecked = false
    /**
     * Single-thread scheduler used only by checkCondition, which shuts it down once the start
     * button is shown.
     */
    var scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * With a zero initial delay and a one-second period, four failing polls at roughly 0, 1, 2 and
     * 3 seconds reveal the button about 12 seconds after launch.
     */
    var maxAttempts = 4
    var attempts = 0


    private val handlerdelay = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val ads = Ads.getApp(this)
        ads.logOneTime("SPLASH_FIRST")

        // The billing result is copied into both AdutillsNew.isPurchased and the ads helper.
        BillingClassAlpha(this).initalizeBilling {
            AdutillsNew.isPurchased = it
            ads.updatePro(it)
        }



        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(
            mapOf(
                "price" to "1$",
                "MAKE_PRO" to "off"
            )
        )
        // A minimum fetch interval of zero makes every launch ask for fresh values, and a fetch
        // gives up after 10 seconds.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setFetchTimeoutInSeconds(10)
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        val task = mFirebaseRemoteConfig.fetchAndActivate()
        // Runs only when fetch-and-activate succeeds; on failure none of the values below are
        // updated here.
        task.addOnSuccessListener {
            Keys.KEY_REPLICATE = mFirebaseRemoteConfig.getString("API_KEY")

            // A non-empty remote key is cached in Prefs, while an empty one falls back to the last
            // cached value, or to an empty string if none was ever stored.
            if(Keys.KEY_REPLICATE.isNotEmpty()) {
                Prefs.addString("API_KEY", Keys.KEY_REPLICATE)
            }
            else {
                Keys.KEY_REPLICATE = Prefs.getString("API_KEY", "");
            }

            Ads.MAKE_PRO = mFirebaseRemoteConfig.getString("MAKE_PRO")

            ads.isPurchased = Ads.isOn(Ads.MAKE_PRO)

            // When the MAKE_PRO switch is on, ads are blanked instead of being initialised from
            // the remote config.
            if (ads.isPurchased) {
                Ads.setBlank()
            } else {
                Ads.init(mFirebaseRemoteConfig)
            }
        }

        ads.preloadInter(this@ActivitySplash, object : AdListener {
            override fun onAdDismissed() {}
            override fun onAdLoaded() {
                isHIGHECPMChecked = true
            }
            override fun onAdError() {
                isHIGHECPMChecked = true
            }
        }, AdutillsNew.InterIdAdmob)



        // Native ad and app-open setup are deferred one second after onCreate, on the main looper.
        handlerdelay.postDelayed({
            ads.preloadNative(this@ActivitySplash, object : AdListener {
                override fun onAdLoaded() {
                    ads.showPreloadedNative(
                        this@ActivitySplash,
                        binding.frameLayout, true, false, null
                    )
                }
                override fun onAdDismissed() {}
                override fun onAdError() {}
            }, AdutillsNew.NativeIdAdmob)



            AdutillsNew.adsList_appopen.add("ca-app-pub-0000000000000000/0000000000")
            ads.setAppOpenManager(application, null)
        }, 1000)

        binding.progressCircular.progress = 0

        // Create a ValueAnimator for the progress update
        val animator = ValueAnimator.ofInt(0, 100)
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Int
            binding.progressCircular.progress = progress
        }

        // Matches the 9000 ms delay below so the bar reaches 100 just as the readiness check runs.
        animator.duration = 9000  // Set the duration to 9 seconds
        animator.start()

        // The delay runs on IO, then switches to Main to touch views; if the flag is already set
        // the button appears at once, otherwise polling starts.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(9000)
                withContext(Dispatchers.Main) {
                    if (isHIGHECPMChecked) {
                        binding.progressCircular.visibility = View.GONE
                        binding.tvLoading.visibility = View.GONE
                        binding.btnStart.visibility = View.VISIBLE
                    } else {
                        checkCondition()
                    }
                }
            }
        }

        binding.btnStart.setOnClickListener {
            showADandProceed()
        }

    }


    /**
     * When the "intro" pref is true it opens Home without extras; otherwise a bundle with
     * splash=true goes to Language first, else Intro, and if neither is enabled the intro is
     * marked done so later launches go straight Home. finish removes the splash from the back
     * stack in every branch.
     */
    val runnable: Runnable = Runnable {
                if (Prefs.getBool("intro")) {
                    startIt(ActivityHome::class.java, null)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("splash", true)
                    if (Ads.SHOW_LANGUAGE) {
                        startIt(ActivityLanguage::class.java, bundle)
                    } else if (Ads.SHOW_INTRO) {
                        startIt(ActivityIntro::class.java, bundle)
                    } else {
                        Prefs.addBool("intro", true)
                        startIt(ActivityHome::class.java, bundle)
                    }
                }
                finish()
    }

    /**
     * Each run checks the flag, and attempts only grows while it is false; either way out shows
     * the button and shuts the scheduler down so the task stops repeating.
     */
    fun checkCondition() {
        scheduler.scheduleWithFixedDelay({
            if (isHIGHECPMChecked) {
                runOnUiThread {
                    binding.progressCircular.visibility = View.GONE
                    binding.tvLoading.visibility = View.GONE
                    binding.btnStart.visibility = View.VISIBLE
                }
                scheduler.shutdown()  // Stop the scheduler if condition is met
            } else{
                attempts++
                if(attempts >= maxAttempts) {
                    runOnUiThread {
                        binding.progressCircular.visibility = View.GONE
                        binding.tvLoading.visibility = View.GONE
                        binding.btnStart.visibility = View.VISIBLE
                    }
                    scheduler.shutdown()
                }
            }
        }, 0, 1, TimeUnit.SECONDS)  // 0 initial delay, executes every 1 second
    }


    /**
     * When SPLASH_INTER is on, navigation waits until the interstitial is dismissed or fails;
     * otherwise it proceeds immediately.
     */
    fun showADandProceed() {
                if (Ads.isOn(Ads.SPLASH_INTER)) {
                    Ads.getApp(this).showRunTimeInter(
                        this@ActivitySplash,
                        object : AdListener {
                            override fun onAdDismissed() {
                                runnable.run()
                            }

                            override fun onAdLoaded() {}
                            override fun onAdError() {
                                runnable.run()
                            }
                        }
                    )
                } else {
                    runnable.run()
                }
    }
}
