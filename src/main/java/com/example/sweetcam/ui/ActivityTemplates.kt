/*
 * Shows template categories as tabs over one shared list, loaded from ApiUti.getTemplates. Tapping
 * a template stores it in frameTemplate and opens ActivityGallery with the template's image count.
 * The gallery result comes back through one of two launchers: templates needing several images
 * forward up to imgCount paths to ActivityCropMulti, and single-image ones forward one "data"
 * string to ActFramesEditor, each with the template under "frame". frameTemplate is the state
 * shared between the click and these later callbacks; it is saved in onSaveInstanceState and
 * restored in onCreate.
 */
package com.example.sweetcam.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterMulti
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.databinding.ActivityFramesBinding
import com.example.sweetcam.mix.Prefs
import com.google.android.material.tabs.TabLayout
import com.isseiaoki.simplecropview.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityTemplates : BaseActivity() {

    lateinit var frameTemplate: MultiTemplate
    /**
     * Maps each category name to its templates. It is replaced as a whole when the response
     * arrives, and the tab listener looks lists up in it by tab text.
     */
    var templatesByCategory = HashMap<String, ArrayList<MultiTemplate>>()

    /**
     * Handles the gallery result for templates needing more than one image.
     */
    val mulitPhotoSelector =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val list = ArrayList<String>()

                // If the result carries no "data" list, the lambda returns and nothing is started;
                // the result intent itself is assumed non-null.
                for (path in it.data!!.getStringArrayListExtra("data") ?: return@registerForActivityResult) {
                    // Keeps at most imgCount paths in gallery order. For example, five picked
                    // paths with imgCount 3 keep the first three.
                    if (list.size >= frameTemplate.imgCount) break

                    list.add(path)
                    Log.e("TAG", ": $path")
                }


                val intent = Intent(this, ActivityCropMulti::class.java)
                // The list travels under a key built from packageName plus ".list", not a fixed
                // string.
                intent.putStringArrayListExtra("$packageName.list", list)
                intent.putExtra("frame", frameTemplate)

                startActivity(intent)
            }
        }

    /**
     * Handles the single-image case; the picked path is passed through as the same "data" string
     * extra, which is null if absent.
     */
    val framePhotoSelctor =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                var intent = Intent(this, ActFramesEditor::class.java)
                intent.putExtra("data", it.data!!.getStringExtra("data"))
                intent.putExtra("frame", frameTemplate)
                startActivity(intent)

            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any UI work, so a result delivered to a recreated screen still finds the
        // tapped template.
        savedInstanceState?.getSerializable("frameTemplate")?.let { frameTemplate = it as MultiTemplate }
        val binding = ActivityFramesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The Prefs flag makes this event log once per install, on the first open of this screen.
        if(!Prefs.getBool("TEMPLATES_FIRST")){
            Ads.getApp(this).logger.logEvent("TEMPLATES_FIRST",null)
            Prefs.addBool("TEMPLATES_FIRST",true)
        }

        // The banner is shown into framelayout only from the preload callback, after loading
        // finishes.
        if (Ads.isOn(Ads.INNER_BANNER))
            Ads.getApp(this).preloadbannerad(this) {
                Ads.getApp(this).ShowpreloadBanner(this, binding.framelayout)
            }

        // Tab to open first; it defaults to "Trending" when no "name" extra is given.
        val category = intent.getStringExtra("name") ?: "Trending"

        binding.btnBack.setOnClickListener {
            // With the interstitial on, leaving waits for the ad to fail or be dismissed;
            // onAdLoaded leaves nothing to do.
            if (Ads.isOn(Ads.TEMPLATE_BACK_INTER)) {
                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdLoaded() {

                    }

                    override fun onAdError() {
                        onBackPressed()
                    }

                    override fun onAdDismissed() {
                        onBackPressed()
                    }
                });
            } else {
                onBackPressed()
            }
        }


        // Starts empty; it is filled through multi.update once the response is parsed.
        val multi = AdapterMulti(this, ArrayList(), R.layout.item_one_image, object :
            ItemListener {
            override fun onClicked(data: Any) {
                // Stored in a field (and in the saved state) because the result callbacks run later
                // and read frameTemplate from here; both launchers and the dialog assume a click
                // has set it.
                frameTemplate = (data as MultiTemplate)


                val intent = Intent(this@ActivityTemplates, ActivityGallery::class.java)
                intent.putExtra("count", frameTemplate.imgCount)

                // A count above 1 takes the multi-path launcher; 1 or less takes the single-path
                // one.
                if (frameTemplate.imgCount > 1) {
                    mulitPhotoSelector.launch(intent)
                } else {
                    framePhotoSelctor.launch(intent)
                }

            }

        })


        var index = 0
        binding.recyclerview.adapter = multi


        val callback = object : ApiCallBack {
            override fun onResponse(response: String) {
                // Runs in lifecycleScope, switching to the main thread because the callback's
                // thread is not assumed.
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {

                        // Tabs are built after a 1000 ms delay posted on the root view.
                        binding.root.postDelayed({
                            templatesByCategory = ApiUti.templateRespToTemplates(response)
                            // the requested category is shown as the first tab
                            var keys = templatesByCategory.keys.toMutableList()
                            // Removing then inserting at 0 keeps category first and unique; if it
                            // is not among the response keys, it still gets a tab whose list shows
                            // empty.
                            keys.remove(category)
                            keys.add(0, category)

                            for (key in keys.withIndex()) {
                                binding.tabLayout.addTab(
                                    binding.tabLayout.newTab().setText(key.value)
                                )

                                // After the reorder category always sits at position 0, so index
                                // ends up 0.
                                if (key.value == category) index = key.index

                            }

                            binding.tabLayout.addOnTabSelectedListener(object :
                                TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab: TabLayout.Tab?) {
                                    // A tab whose text has no entry shows an empty list instead of
                                    // failing.
                                    multi.update(templatesByCategory.get(tab?.text) ?: ArrayList())
                                }

                                override fun onTabUnselected(tab: TabLayout.Tab?) {

                                }

                                override fun onTabReselected(tab: TabLayout.Tab?) {

                                }

                            })



                                        // The loading animation is stopped and its view removed
                                        // once the tabs exist.
                                        binding.lottiev.cancelAnimation()
                                        binding.lottiev.clearAnimation()
                                        binding.root.removeView(binding.lottiev)

                            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index),true)

                            // Filled directly because TabLayout auto-selects the first added tab
                            // before this listener is attached, so selectTab on it reports a
                            // reselect, which does nothing here.
                            multi.update(templatesByCategory.get(category) ?: ArrayList())

                        },1000)

                    }
                }

            }

            // Errors are ignored: the loading animation keeps running and no tabs are added.
            override fun onError(error: String) {


            }

        }
        // Called last, after the adapter and callback exist, so the response always has somewhere
        // to go.
        ApiUti.getTemplates(callback)
    }


    fun showDualInputDialog(context: Context, runnable: Runnable) {
        val ratioInput = EditText(context)
        // Converts the current mode to text for editing. Any mode not listed, RATIO_3_4 included,
        // shows as "3:4".
        val ratioText = when (frameTemplate.ratio) {
            CropImageView.CropMode.RATIO_9_16 -> {
                "9:16"
            }

            CropImageView.CropMode.RATIO_4_3 -> {
                "4:3"
            }

            CropImageView.CropMode.RATIO_16_9 -> {
                "16:9"
            }

            CropImageView.CropMode.SQUARE -> {
                "1:1"
            }

            else -> {
                "3:4"
            }
        }

        Log.e("TAG", "showDualInputDialog: "+frameTemplate.ratio.name )
        ratioInput.setText(ratioText)

        val countInput = EditText(context)
        countInput.setText(frameTemplate.imgCount.toString())


        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ratioInput)
            addView(countInput)
        }

        AlertDialog.Builder(context)
            .setTitle("Ratio and Count ${frameTemplate.id}")
            .setView(layout)
            .setPositiveButton("OK") { dialog, _ ->
                val ratio = ratioInput.text.toString()
                val count = countInput.text.toString()

                // Unrecognised text falls back to SQUARE, so typing "2:3" yields a 1:1 template.
                frameTemplate.ratio =  when(ratio){
                    "9:16"->CropImageView.CropMode.RATIO_9_16
                    "3:4"->CropImageView.CropMode.RATIO_3_4
                    "4:3"->CropImageView.CropMode.RATIO_4_3
                    "16:9"->CropImageView.CropMode.RATIO_16_9
                    "1:1"->CropImageView.CropMode.SQUARE
                    else->CropImageView.CropMode.SQUARE
                }


                // toInt throws NumberFormatException for empty or non-numeric input, so the dialog
                // does not return normally in that case.
                frameTemplate.imgCount = count.toInt()

                dialog.dismiss()


                // Runs after frameTemplate is changed in place, so the action sees the edited
                // ratio and count.
                runnable.run()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // kept for a gallery result that comes back to a recreated screen
        if (::frameTemplate.isInitialized) outState.putSerializable("frameTemplate", frameTemplate)
    }

}
