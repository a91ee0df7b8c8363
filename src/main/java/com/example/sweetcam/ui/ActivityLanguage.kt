/*
 * Lets the user pick an app language from six fixed entries and saves its code in Prefs before
 * moving on. The adapter's click listener replaces languageModel, which starts as English. The
 * runnable reads it when next is pressed, either directly or after an interstitial closes or
 * fails. The "splash" extra decides the route. From the splash screen, it opens the intro and
 * passes the extra on. Otherwise, an unchanged code simply closes the screen, and a new code
 * clears the task and opens home.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import com.example.sweetcam.R
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.adapters.LanguageAdapter
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.data.LanguageModel
import com.example.sweetcam.databinding.ActivityLanguageBinding
import com.example.sweetcam.mix.Prefs

class ActivityLanguage: BaseActivity() {

    /**
     * Assigned before the adapter and runnable exist, so it is never read uninitialized.
     */
    lateinit var languageModel: LanguageModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val list = mutableListOf<LanguageModel>()
        list.add(LanguageModel(R.drawable.ic_eng, "English", "en", true))
        list.add(LanguageModel(R.drawable.ic_arabic, "Arabic", "ar"))
        list.add(LanguageModel(R.drawable.ic_dutch, "Dutch", "nl"))
        list.add(LanguageModel(R.drawable.ic_french, "French", "fr"))
        list.add(LanguageModel(R.drawable.ic_german, "German", "de"))
        list.add(LanguageModel(R.drawable.ic_spanish, "Spanish", "es"))

        languageModel = list[0]

        val adapter = LanguageAdapter(this, list, object : ItemListener{
            override fun onClicked(data: Any) {
                languageModel = (data as LanguageModel)
            }
        })

        // Defaults to false when the extra is absent.
        val isIntro = intent.getBooleanExtra("splash", false)
        binding.recyclerview.adapter = adapter

        val runnable = Runnable {
            // Prefs falls back to "en", so with no stored code and English chosen outside the
            // splash route, the screen finishes without saving anything.
            if (Prefs.getString("code", "en") == languageModel.code && !isIntro)
                finish() else {
                Prefs.addString("code", languageModel.code)
                if (isIntro) {
                    val extras = Bundle()
                    extras.putBoolean("splash", true)
                    startIt(ActivityIntro::class.java, extras)
                    finish()
                } else {
                    // Finishes this activity and every one below it in the task before home is
                    // started.
                    finishAffinity()
                    startIt(ActivityHome::class.java)
                }
            }
        }

        binding.btnNext.setOnClickListener {
            // Written on every press, whichever route the runnable takes later.
            Prefs.addBool("intro", true)

            if (Ads.isOn(Ads.LANG_INTER)){
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdLoaded() {

                    }
                    override fun onAdDismissed() {
                        runnable.run()
                    }
                    override fun onAdError() {
                        runnable.run()
                    }
                })
            } else {
                runnable.run()
            }
        }

        if (Ads.isOn(Ads.LANG_NATIVE)) {
            Ads.getApp(this).showPreloadedNative(this, binding.framelayout, false)
        }
    }
}
