/*
 * Shows a three-page onboarding pager with dot indicators, then leaves for the home screen. The
 * page list feeds IntroAdapter, and a page-change callback keeps exactly one dot marked as
 * selected. Both buttons store the "intro" flag in Prefs before navigating. The next button may
 * first show an interstitial, and in that case navigation waits for the ad to be dismissed or to
 * fail. When its switch is on, a preloaded native ad is placed in the frame layout.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.example.sweetcam.R
import com.example.sweetcam.adapters.IntroAdapter
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.data.IntroModel
import com.example.sweetcam.databinding.ActivityIntroBinding
import com.example.sweetcam.mix.Prefs

class ActivityIntro: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is left at 0 so content draws under the status bar, while the left,
            // right and bottom insets come from the system bars.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }

        val list = mutableListOf<IntroModel>()
        list.add(IntroModel(R.drawable.intro1, getString(R.string.intro_t1), getString(R.string.intro_d1)))
        list.add(IntroModel(R.drawable.intro2, getString(R.string.intro_t2), getString(R.string.intro_d2)))
        list.add(IntroModel(R.drawable.intro3, getString(R.string.intro_t3), getString(R.string.intro_d3)))

        binding.viewpager.adapter = IntroAdapter(this, list)

        // The first dot's layout marks the selected page, the second dot's layout the others
        val  lpEn = binding.dots.getChildAt(0).layoutParams
        // Both objects are read once, before any page callback runs, and each one is then shared
        // by every dot it is assigned to.
        val  lpDis = binding.dots.getChildAt(1).layoutParams

        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every dot is reset before the chosen dot is marked, so only one stays activated.
                // For example, moving from page 0 to page 2 gives dot 0 lpDis and dot 2 lpEn. The
                // dots container needs at least as many children as there are pages, or
                // getChildAt(position) returns null.
                binding.dots.children.forEach { dot ->
                    dot.isActivated = false
                    dot.layoutParams = lpDis
                }
                binding.dots.getChildAt(position).isActivated = true
                binding.dots.getChildAt(position).layoutParams = lpEn
            }
        })

        binding.btnSkip.setOnClickListener {
            Prefs.addBool("intro", true)
            startIt(ActivityHome::class.java)
            finish()
        }

        binding.btnNext.setOnClickListener {
            Prefs.addBool("intro", true)

            if (Ads.isOn(Ads.INTRO_INTER)){
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    // Nothing happens here, because navigation runs only from onAdDismissed or
                    // onAdError.
                    override fun onAdLoaded() {

                    }
                    override fun onAdDismissed() {
                        startIt(ActivityHome::class.java)
                        finish()
                    }
                    override fun onAdError() {
                        startIt(ActivityHome::class.java)
                        finish()
                    }
                })
            } else {
                startIt(ActivityHome::class.java)
                finish()
            }
        }
        if (Ads.isOn(Ads.INTRO_NATIVE)) {
            Ads.getApp(this).showPreloadedNative(this, binding.framelayout, false)
        }




    }
}
