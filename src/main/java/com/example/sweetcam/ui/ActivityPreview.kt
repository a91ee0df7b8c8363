/*
 * Shows the image whose file path comes in the intent and lets the user share it, keep it or
 * discard it. Back returns and deletes the file. Save goes on to the saved list, after an
 * interstitial when one is enabled. Share hands the file to other apps through a FileProvider
 * content URI. A native ad is shown in the frame when enabled.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.FileProvider
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.databinding.ActivityPreviewBinding
import java.io.File

class ActivityPreview : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val path = intent.getStringExtra("path")

        binding.btnBack.setOnClickListener {

            onBackPressed()

            File(path!!).delete()

        }

        binding.btnShare.setOnClickListener {

            shareFile(path!!)
        }

        binding.btnSave.setOnClickListener {

            // Local helper, so both ad callbacks and the no-ad branch open the saved screen and
            // close this one in the same way.
            fun next() {
                startIt(ActivitySaved::class.java)
                finish()
            }

            if (Ads.isOn(Ads.SAVE_PHOTO_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdDismissed() {
                        next()
                    }

                    override fun onAdError() {
                        next()
                    }

                    override fun onAdLoaded() {

                    }


                })


            } else {
                next()
            }
        }

        // The image is set only when the intent carried a path.
        path?.let {
            binding.imgv.setImageURI(Uri.parse(path))
        }


        if (Ads.isOn(Ads.PREVIEW_NATIVE)) {
            Ads.getApp(this).showPreloadedNative(this@ActivityPreview, binding.framelayout, false)
        }
    }

    private fun shareFile(path: String) {
        // The authority is the package name plus ".fileprovider" and must match the declared
        // provider; getUriForFile throws for files outside that provider's configured paths.
        val contentUri: Uri = FileProvider.getUriForFile(
            this,
            "$packageName.fileprovider",
            File(path)
        )
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, contentUri)
            type = "image/jpeg"
            // The read grant lets the chosen app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // If starting the chooser throws, the exception is caught and the tap has no further
        // effect.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share image"))
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }

}
