/*
 * Shows a list of magic-face items fetched from the API, with a Lottie loading animation covering
 * the screen until the list arrives. onCreate sets up the back button to pass through an optional
 * interstitial ad, attaches the adapter, and requests data through ApiUti. The request callback
 * parses the JSON reply into the adapter and then removes the animation. A banner is also loaded
 * when its ad flag is on.
 */
package com.example.sweetcam.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.adapters.AdapterMagicFace
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.api.MagicFaceResp
import com.example.sweetcam.databinding.ActivityAiMagicBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityAiMagic:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding=ActivityAiMagicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            // When the back-interstitial flag is on, the activity closes only after the ad is
            // dismissed or fails to show; otherwise normal back handling applies.
            if (Ads.isOn(Ads.MAGIC_BACK_INTER)){
                Ads.getApp(this).showRunTimeInter(this,object :AdListener{
                    override fun onAdLoaded() {

                    }

                    override fun onAdDismissed() {
                        finish()
                    }

                    override fun onAdError() {
                        finish()
                    }

                })
            }else{
                onBackPressed()
            }
        }

        val adapter=AdapterMagicFace(this)
        binding.recyclerview.adapter=adapter

        val callBack=object : ApiCallBack {
            override fun onResponse(resp: String) {
                lifecycleScope.launch {
                    // Replies of 50 characters or fewer are ignored, so the list stays empty and
                    // the loading animation keeps playing. The same happens on any error, since
                    // onError does nothing.
                    if (resp.length >0 && resp.length > 50) {
                        val gson=Gson()
                        val list=gson.fromJson<ArrayList<MagicFaceResp>>(resp,object :TypeToken<ArrayList<MagicFaceResp>>(){}.type)
                        withContext(Dispatchers.Main){
                            // The one-second delay keeps the animation on screen before the list
                            // replaces it. Removing the Lottie view takes it out of the layout
                            // rather than just hiding it.
                            binding.root.postDelayed({
                                adapter.update(list)
                                binding.lottiev.cancelAnimation()
                                binding.lottiev.clearAnimation()
                                binding.root.removeView(binding.lottiev)
                            }, 1000)

                        }
                    }
                }

            }
            override fun onError(error: String) {
            }
        }

        ApiUti.getMagicFace(callBack)
        if (Ads.isOn(Ads.INNER_BANNER)) {
            // The banner goes into framelayout only from the preload callback, so it appears once
            // loading finishes.
            Ads.getApp(this).preloadbannerad(this) {
                Ads.getApp(this).ShowpreloadBanner(this, binding.framelayout)
            }
        }

    }
}
