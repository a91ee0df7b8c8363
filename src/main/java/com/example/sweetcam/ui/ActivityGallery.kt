/*
 * A photo picker screen: it asks for the image-read permission, loads media folders on IO and
 * shows them in a folder list, and tapping a folder fills a second list with that folder's items.
 * The number of photos to pick comes from the "count" extra and is enforced by Next, which returns
 * the selection under "data" as a string list when count is above 1, otherwise as the first
 * selected entry. Back and Next may first show an interstitial and finish when it is dismissed or
 * fails. adapterMediaItem is set in onCreate before the permission result can arrive, so
 * itemListener can use it.
 */
package com.example.sweetcam.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.R
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.databinding.ActivityGalleryBinding
import com.example.sweetcam.di.GalleryLoader
import com.example.sweetcam.gallery.AdapterMediaFolder
import com.example.sweetcam.gallery.AdapterMediaItem
import com.example.sweetcam.mediastoreutils.MediaFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class ActivityGallery : BaseActivity() {
    /**
     * Koin resolves this lazily, so the first lookup happens inside the IO coroutine.
     */
    internal val imgLoader: GalleryLoader by inject()

    lateinit var binding: ActivityGalleryBinding
    lateinit var adapterMediaItem: AdapterMediaItem
    internal lateinit var adapterFolder: AdapterMediaFolder
    private val permLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // If permission is denied nothing loads and the folder list stays empty. The media
                // query blocks, so it runs on IO.
                lifecycleScope.launch(Dispatchers.IO) {
                    val mediaFolders = imgLoader.loadImages(applicationContext)
                    withContext(Dispatchers.Main) {
                        // Each grant builds a new folder adapter rather than updating an existing
                        // one.
                        adapterFolder = AdapterMediaFolder(
                            applicationContext,
                            mediaFolders,
                            itemListener
                        )
                        binding.recyclerview.adapter = adapterFolder

                    }

                }
            }


        }

    // Opens the media list of the tapped folder
    val itemListener = object : ItemListener {
        override fun onClicked(data: Any) {
            // A ClassCastException is thrown if the adapter hands over anything other than a
            // MediaFolder.
            val mediaFolder = data as MediaFolder
            adapterMediaItem.update(mediaFolder.mediaItems)
            binding.recyclerview.visibility = View.GONE
            binding.recyclerviewMedia.visibility = View.VISIBLE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Ads.isOn(Ads.GALLERY_NATIVE)){
            // Posting defers the native ad until after onCreate has finished setting the content
            // view.
            binding.root.post {
                Ads.getApp(this).showPreloadedNative(this,binding.framelayout,false)

            }

        }
        // Defaults to 1, a single pick; the same value is given to AdapterMediaItem and checked by
        // Next.
        val count = intent.getIntExtra("count", 1)
        binding.tvTitle.text = getString(R.string.select_photo, count.toString())
        binding.btnBack.setOnClickListener {
            // With this ad on, back always finishes the screen, so an open media list does not
            // fall back to the folders; onAdLoaded does nothing.
            if (Ads.isOn(Ads.GALLERY_BACK_INTER)) {
                Ads.getApp(this)
                    .showRunTimeInter(this@ActivityGallery, object : AdListener {
                        override fun onAdDismissed() {
                            finish()

                        }

                        override fun onAdError() {
                            finish()
                        }

                        override fun onAdLoaded() {

                        }

                    })
            }else
            onBackPressed()

        }
        // Above S_V2 (API 32), READ_MEDIA_IMAGES is requested instead of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT> Build.VERSION_CODES.S_V2)permLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
        else permLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        adapterMediaItem = AdapterMediaItem(this, mutableListOf(), count)
        binding.recyclerviewMedia.adapter = adapterMediaItem
        binding.btnNext.setOnClickListener {
            // At least count items must be selected, e.g. count 3 with 2 picked shows the toast
            // and returns nothing.
            if (adapterMediaItem.listSelected.size >= count) {
                val data = Intent()

                if (count > 1) data.putStringArrayListExtra(
                    "data",
                    adapterMediaItem.listSelected
                )
                else data.putExtra("data", adapterMediaItem.listSelected[0])

                // Both dismissal and ad error set RESULT_OK with the same intent, so the caller
                // gets the selection whether or not the ad shows.
                if (Ads.isOn(Ads.GALLERY_NEXT_INTER)){
                    Ads.getApp(this).showRunTimeInter(this,object : AdListener{
                        override fun onAdDismissed() {
                            setResult(Activity.RESULT_OK, data)

                            finish()
                        }

                        override fun onAdError() {
                            setResult(Activity.RESULT_OK, data)

                            finish()
                        }

                        override fun onAdLoaded() {

                        }


                    })
                }else{
                    setResult(Activity.RESULT_OK, data)

                    finish()
                }



            } else Toast.makeText(
                this, getString(R.string.select_photos,
                    count.toString()
                ), Toast.LENGTH_LONG
            ).show()
        }

    }

    // From the media list, back returns to the folder list
    override fun onBackPressed() {
        // A visible media list means a folder is open, so back hides it and shows the folders
        // instead of leaving.
        if (binding.recyclerviewMedia.visibility == View.VISIBLE) {
            binding.recyclerviewMedia.visibility = View.GONE
            binding.recyclerview.visibility = View.VISIBLE
        } else super.onBackPressed()
    }
}
