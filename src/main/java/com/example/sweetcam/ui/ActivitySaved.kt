/*
 * Lists the files returned by SaveUtils.getAllSaved and, when one is tapped, opens the full
 * preview with its absolute path. An empty result shows the no-items text. Back may show an
 * interstitial and then closes the screen. When enabled, a banner is preloaded and then shown in
 * the frame.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import android.view.View
import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterSaved
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.databinding.ActivitySavedBinding
import com.example.sweetcam.mix.SaveUtils
import java.io.File

class ActivitySaved : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySavedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {


            if (Ads.isOn(Ads.SAVED_BACK_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdDismissed() {

                        finish()


                    }

                    override fun onAdError() {

                        finish()


                    }

                    override fun onAdLoaded() {


                    }

                })

            } else {
                onBackPressed()
            }
        }

        // Read once in onCreate, so files saved later appear only when this screen is created
        // again.
        val allSaved = SaveUtils.getAllSaved(this)

        binding.recyclerview.adapter =
            allSaved.let {
                AdapterSaved(
                    this,
                    it,
                    R.layout.item_saved,
                    object : ItemListener {
                        override fun onClicked(data: Any) {

                            val file = data as File

                            val bundle = Bundle()

                            // The absolute path goes under "path" in the bundle handed to startIt.
                            bundle.putString("path", file.absolutePath)

                            startIt(ActivityFullPreview::class.java, bundle)

                        }
                    }
                )
            }


        // The list itself stays empty; only the text view tells the user there is nothing saved.
        if (allSaved.isEmpty()) {
            binding.tvNoItems.visibility = View.VISIBLE
        }


        if (Ads.isOn(Ads.INNER_BANNER)) {
            // The banner is shown from the preload callback, so it appears only after loading has
            // finished.
            Ads.getApp(this).preloadbannerad(this@ActivitySaved) {
                Ads.getApp(this).ShowpreloadBanner(this@ActivitySaved, binding.framelayout)

            }
        }
    }


}
