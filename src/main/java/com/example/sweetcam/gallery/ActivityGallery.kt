/*
 * Activity that lets the user pick a set number of images from the device's media folders and
 * returns the picks as its result. onCreate asks for read permission; once it is granted, the
 * loader runs off the main thread and its folders fill the folder list. Tapping a folder loads its
 * items into the media grid and hides the folder list. Back steps from the grid to the folders,
 * and Next finishes only when enough items are selected.
 */
package com.example.sweetcam.gallery

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.R
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.databinding.ActivityGalleryBinding
import com.example.sweetcam.di.GalleryLoader
import com.example.sweetcam.mediastoreutils.MediaFolder
import com.example.sweetcam.ui.BaseActivity
import renletra.ads.AwesomeAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class ActivityGallery : BaseActivity() {
    lateinit var binding: ActivityGalleryBinding
    internal val imgLoader by inject<GalleryLoader>()
    internal lateinit var adapterFolder: AdapterMediaFolder
    lateinit var adapterMediaItem: AdapterMediaItem

    /**
     * Passed to the folder adapter, so any data it receives must be a MediaFolder or the cast
     * throws. It depends on adapterMediaItem, which onCreate sets before any folder can be shown.
     */
    val itemListener = object : ItemListener {
        override fun onClicked(data: Any) {
            val folder = data as MediaFolder
            adapterMediaItem.update(folder.mediaItems)

            binding.recyclerview.visibility = View.GONE
            binding.recyclerviewMedia.visibility = View.VISIBLE
        }
    }

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the result API requires. If the permission is refused, nothing loads and the folder list
     * stays without an adapter.
     */
    private val permLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                // The media query blocks, so it runs on IO.
                lifecycleScope.launch(Dispatchers.IO) {
                    val list = imgLoader.loadImages(applicationContext)
                    // The adapter is built and attached on Main because views may only be touched
                    // from the main thread.
                    withContext(Dispatchers.Main) {
                        adapterFolder = AdapterMediaFolder(
                            applicationContext,
                            list,
                            itemListener
                        )
                        binding.recyclerview.adapter = adapterFolder
                    }
                    Log.e("TAG", "onCreate: ${list.firstOrNull()?.mediaItems}")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Ads.isOn(Ads.GALLERY_NATIVE)) {
            // Posting defers the native ad load until after the content view has been set.
            binding.root.post {
                (Ads.getApp(this) as AwesomeAds).showLoadNative(
                    this,
                    binding.framelayout,
                    false
                )
            }
        }

        // Minimum number of selections, defaulting to 1. For example, a count of 3 keeps Next
        // blocked until three items are selected.
        val count = intent.getIntExtra("count", 1)

        binding.tvTitle.text = getString(R.string.select_photo, "$count")

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // Android 13+ replaced storage access with the granular media permission
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            permLauncher.launch(READ_MEDIA_IMAGES)
        } else {
            permLauncher.launch(READ_EXTERNAL_STORAGE)
        }

        adapterMediaItem = AdapterMediaItem(
            this@ActivityGallery,
            ArrayList(),
            count
        )
        binding.recyclerviewMedia.adapter = adapterMediaItem

        binding.btnNext.setOnClickListener {
            // If the count is 1, a single string is returned from index 0, which exists because
            // the size is at least 1. If the count is greater than 1, the whole selected list is
            // returned.
            if (adapterMediaItem.listSelected.size >= count) {
                val result = Intent()
                if (count > 1) {
                    result.putStringArrayListExtra(
                        "data",
                        adapterMediaItem.listSelected
                    )
                } else {
                    result.putExtra("data", adapterMediaItem.listSelected[0])

                }
                // With this ad on, setResult and finish run only when the ad call invokes the
                // callback.
                if (Ads.isOn(Ads.GALLERY_NEXT_INTER)) {
                    (Ads.getApp(this) as AwesomeAds).showRunTimeInter({
                        setResult(RESULT_OK, result)
                        finish()
                    })
                } else {
                    setResult(RESULT_OK, result)
                    finish()
                }
            } else {
                Toast.makeText(
                    this@ActivityGallery,
                    getString(R.string.select_photos, count.toString()),
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }

    }

    /**
     * Back first swaps the media grid for the folder list, and it leaves the screen only from the
     * folder list.
     */
    override fun onBackPressed() {
        if (binding.recyclerviewMedia.visibility == View.VISIBLE) {
            binding.recyclerviewMedia.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        } else {
            super.onBackPressed()
        }
    }
}
