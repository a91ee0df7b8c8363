/*
 * Runs the launch screen: onCreate hands showStartAds to Gate.run, which picks a start ad and then
 * leaves for the next screen. The chain tries an interstitial first, falls back to an app-open ad,
 * and with neither enabled either waits six seconds or moves on at once. Each branch hands control
 * to navigateNext, directly, after a delay or through an ad callback, and navigateNext chooses
 * HomeActivity once the intro is done or ActivityLanguage with from_splash otherwise.
 */
package com.bralatec.pipcamraeffect.camera.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bralatec.pipcamraeffect.R
import com.bralatec.pipcamraeffect.camera.MyApplication
import ads.AdManager
import databinding.ActivityStartBinding
import startup.Gate
import utils.AdConfig
import utils.Prefs

class StartActivity : AppCompatActivity() {

    /**
     * Both are lazy so layoutInflater and application are read only once the activity is attached;
     * the cast requires the application class to be MyApplication.
     */
    private val binding by lazy { ActivityStartBinding.inflate(layoutInflater) }
    private val app by lazy { application as MyApplication }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        Gate.run { showStartAds() }
    }

    fun showStartAds() {
        if (AdConfig.startInterstitialEnabled.equals("on", ignoreCase = true)) {
            app.loadInterstitial(
                getString(R.string.inter_id),
                object : AdManager.AdListener {
                    // The interstitial is shown once loading ends, whether success is true or
                    // false.
                    override fun onAdFinished(success: Boolean) {
                        app.showInterstitial(
                            Runnable { launchNext(this@StartActivity) },
                            getString(R.string.inter_id),
                            false
                        )
                    }
                }
            )
        } else {
            if (AdConfig.startAppOpenFallbackEnabled.equals("on", ignoreCase = true)) {
                app.loadAppOpen(
                    getString(R.string.app_open_id),
                    object : AdManager.AdListener {
                        override fun onAdFinished(success: Boolean) {
                            app.showAppOpenThen { launchNext(this@StartActivity) }
                        }
                    }
                )
            } else {
                // With no start ad, a first launch with native ads off waits 6000 ms before
                // navigating; every other case navigates at once.
                if (!Prefs.getBoolean("intro_done", false) &&
                    !AdConfig.nativeEnabled.equals("on", ignoreCase = true)
                ) {
                    binding.root.postDelayed({ onIntroTimeout(this) }, 6000)
                } else {
                    navigateNext()
                }
            }
        }

        // Runs after whichever start branch began; on a first launch with native ads on, it
        // preloads the language screen's native ad 1500 ms later under the "LANG" key
        // ActivityLanguage checks.
        if (!Prefs.getBoolean("intro_done", false) &&
            AdConfig.nativeEnabled.equals("on", ignoreCase = true)
        ) {
            binding.root.postDelayed({ preloadLanguageNativeAd(this) }, 1500)
        }
    }

    private fun onIntroTimeout(activity: StartActivity) {
        activity.navigateNext()
    }

    private fun preloadLanguageNativeAd(activity: StartActivity) {
        activity.app.preloadNative(
            activity.getString(R.string.native_id),
            "LANG"
        )
    }

    private fun launchNext(activity: StartActivity) {
        activity.navigateNext()
    }

    private fun navigateNext() {
        val intent = if (Prefs.getBoolean("intro_done", false)) {
            Intent(this, HomeActivity::class.java)
        } else {
            Intent(this, ActivityLanguage::class.java).apply {
                putExtra("from_splash", true)
            }
        }

        // This app-open load starts just before leaving and uses the overload without a listener.
        if (AdConfig.startAppOpenEnabled.equals("on", ignoreCase = true)) {
            app.loadAppOpen(getString(R.string.app_open_id))
        }

        startActivity(intent)
        finish()
    }
}
