/*
 * Shows the collage templates in a list and, when one is tapped, records it as the chosen
 * template, passes it to the shared template holder and opens the gallery asking for as many
 * photos as it has slots. The gallery result is trimmed to that slot count and the paths are
 * handed to the collage editor. The chosen template's list position is saved across recreation and
 * restored once the list is rebuilt, so the result callback can still read it. Ads may show a
 * banner, and an interstitial before the back button finishes the activity.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.collage.adapters.CollagePreviewAdapter
import com.example.sweetcam.collage.model.TemplateItem
import com.example.sweetcam.databinding.ActivityCollageTemplatesBinding
import com.example.sweetcam.di.CollageLoader
import com.example.sweetcam.di.TemplateHolder
import org.koin.android.ext.android.inject

class ActivityCollageTemplates : BaseActivity() {

    /**
     * Filled only in onCreate from collageLoader; a saved index points into this list, so it must
     * come back in the same order.
     */
    private val mTemplateItemList = ArrayList<TemplateItem>()
    val collageLoader:CollageLoader by inject()
    val templateHolder: TemplateHolder by inject()



    /**
     * Set by onFrameClick or restored in onCreate, and read by the result callback, so it must be
     * set before any gallery result is handled.
     */
    lateinit var chosenTemplate: TemplateItem
    val mulitPhotoSelector: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val images = ArrayList<String>()
                // The gallery returns paths under "data" (a single String when count is 1); a
                // missing extra skips opening the editor entirely.
                val list  = it.data!!.getStringArrayListExtra("data")
                    ?: it.data!!.getStringExtra("data")?.let { path -> arrayListOf(path) }
                list?.let {
                    // Keep only as many photos as the selected template has slots
                    for (item in list) {
                        // chosenTemplate is set in onFrameClick before the gallery launches, and
                        // found again by its saved place if the activity is recreated meanwhile.
                        if (images.size < chosenTemplate.photoItemList.size) {
                            images.add(item)
                        } else {
                            break
                        }
                    }
                    val intent = Intent(this, ActivityCollageEditor::class.java)
                    intent.putStringArrayListExtra("list", images)
                    startActivity(intent)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCollageTemplatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Ads.isOn(Ads.INNER_BANNER)) {
            Ads.getApp(this).preloadbannerad(this) {
                Ads.getApp(this).ShowpreloadBanner(this,binding.framelayout)
            }
        }
        binding.btnBack.setOnClickListener {
            // With the ad, the activity finishes only after the ad is dismissed or fails;
            // onAdLoaded does nothing.
            if (Ads.isOn(Ads.COLLAGE_BACK_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdDismissed() {
                        finish()
                    }

                    override fun onAdError() {
                        finish()
                    }

                    override fun onAdLoaded() {}
                })
            } else {
                // Without the ad, back goes through the usual back handling.
                onBackPressed()
            }
        }
        mTemplateItemList.addAll(collageLoader.getCollageTemplates(this))
        savedInstanceState?.getInt("template", -1)?.takeIf { it >= 0 }?.let {
            chosenTemplate = mTemplateItemList[it]
            templateHolder.update(chosenTemplate)
        }
        val adapter = CollagePreviewAdapter(this, mTemplateItemList, object : CollagePreviewAdapter.OnFrameClickListener{
            override fun onFrameClick(templateItem: TemplateItem) {
                chosenTemplate = templateItem
                templateHolder.update(templateItem)
                val intent =
                    Intent(this@ActivityCollageTemplates, ActivityGallery::class.java)
                // The gallery uses this count as the number of photos to pick.
                intent.putExtra("count", templateItem.photoItemList.size)
                mulitPhotoSelector.launch(intent)
            }

        })
        binding.recyclerview.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // the chosen template's place in the list, which onCreate builds again in the same order
        if (::chosenTemplate.isInitialized) outState.putInt("template", mTemplateItemList.indexOf(chosenTemplate))
    }

}
