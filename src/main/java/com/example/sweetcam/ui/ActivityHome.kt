/*
 * Runs the home screen: each button opens another screen, in some cases first showing a run-time
 * interstitial through continueWithInter, and the photo-picking buttons go through ActivityGallery
 * using one of three result launchers. Two fields carry state from a click to the result that
 * comes back later. frameTemplate is set by a template click and read by the frame and multi-photo
 * launchers. txtClicked is set by the text button and read and cleared by the editor launcher.
 * Templates are loaded from ApiUti into an adapter that starts empty, and the back key leads
 * through an optional exit interstitial to a full-screen exit dialog.
 */
package com.example.sweetcam.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.example.sweetcam.App
import com.example.sweetcam.R
import com.example.sweetcam.adapters.AdapterTemplateCategory
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.data.DataUtil
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.databinding.ActivityHomeBinding
import com.example.sweetcam.databinding.DialogExitBinding
import com.example.sweetcam.makeup.MakeupCat
import com.example.sweetcam.makeup.MakeupCatAdapter
import com.example.sweetcam.mix.CardUtil
import com.example.sweetcam.mix.Prefs
import kotlin.ReplaceWith

class ActivityHome : BaseActivity() {
    lateinit var app: App
    lateinit var frameTemplate: MultiTemplate
    /**
     * True only between a text-button click and the matching editor result. The editing button
     * clears it, so a stale true from an earlier text flow cannot open the text tool.
     */
    var txtClicked = false

    /**
     * The launchers are created as property initializers, so they are registered before the
     * activity reaches STARTED, which registerForActivityResult requires.
     */
    val framePhotoSelctor: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = Intent(this, ActFramesEditor::class.java)
                // The !! throws if an OK result comes back without a data Intent.
                intent.putExtra("data", result.data!!.getStringExtra("data"))
                // frameTemplate is set by the template click listener before this launcher starts,
                // and kept in the saved state if the screen is recreated meanwhile.
                intent.putExtra("frame", frameTemplate)
                startActivity(intent)
            }
        }

    val mulitPhotoSelector: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Keeps at most imgCount paths, in the order returned. For example, imgCount 3
                // with 5 paths picked gives the first 3, while 2 paths give a list of 2.
                val list = ArrayList<String>()
                val urlList = result.data!!.getStringArrayListExtra("data")!!
                for (path in urlList) {
                    if (list.size >= frameTemplate.imgCount) break
                    list.add(path)
                    Log.e("TAG", ": $path")
                }
                val intent = Intent(this, ActivityCropMulti::class.java)
                // The extra key is prefixed with the package name, so the receiver must build the
                // same key.
                intent.putStringArrayListExtra("$packageName.list", list)
                intent.putExtra("frame", frameTemplate)
                // DESIRED_ACTION is one flag shared by all entry points. Only the first of these
                // actions ever logs an event: if makeup is opened first, MAKEUP_FIRST is logged
                // and no later TEMPLATES_FIRST or EDITOR_FIRST is logged.
                if (!Prefs.getBool("DESIRED_ACTION")) {
                    Prefs.addBool("DESIRED_ACTION", true)
                    app.logOneTime("TEMPLATES_FIRST")
                }
                startActivity(intent)
            }
        }

    val editorPhotoSelector: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val bundle = Bundle()
                bundle.putString("uri", result.data!!.getStringExtra("data"))
                // The flag is read once and reset here, so the next editor result opens without
                // the text tool.
                if (txtClicked) {
                    txtClicked = false
                    bundle.putBoolean("open_text", true)
                }
                startIt(ActivityEditor::class.java, bundle)
                if (!Prefs.getBool("DESIRED_ACTION")) {
                    Prefs.addBool("DESIRED_ACTION", true)
                    app.logOneTime("EDITOR_FIRST")
                }
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the template only if a value was saved. Otherwise frameTemplate stays
        // uninitialized until a template is clicked.
        savedInstanceState?.getSerializable("frameTemplate")?.let { frameTemplate = it as MultiTemplate }
        window.statusBarColor = Color.parseColor("#F972EC")
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        app = Ads.getApp(this)
        app.logOneTime("HOME_FIRST")

        // First launch shows a guide overlay that is removed when tapped
        if (!Prefs.getBool("guide_shown", false)) {
            Prefs.addBool("guide_shown", true)

            // Posting delays the overlay until after onCreate returns and the root view has been
            // attached.
            binding.root.post {
                binding.guideContainer.visibility = View.VISIBLE

                binding.imgvGuide.setImageResource(R.drawable.home_guide)

                binding.imgvGuide.setOnClickListener { v ->
                    v.visibility = View.GONE

                    // Clearing the bitmap drops the view's reference to the guide image before the
                    // view is removed.
                    binding.imgvGuide.setImageBitmap(null)

                    binding.guideContainer.removeView(v)
                    binding.guideContainer.visibility = View.GONE
                }
            }

        } else {
            // Only the image is hidden on later launches; guideContainer keeps the visibility it
            // has in the layout.
            binding.imgvGuide.visibility = View.GONE
        }

        if (Ads.isOn(Ads.HOME_NATIVE)) {
            binding.root.post {
                app.showPreloadedNative(
                    this, binding.framelayout, false
                )

            }
        }

        CardUtil.addCradle(binding.bottomNav)
        binding.btnPro.setOnClickListener {
            // A premium user gets a toast and is not taken to ActivityPremium.
            if (app.isPurchased) {
                Toast.makeText(
                    this, "You already have premium version", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }
            startIt(ActivityPremium::class.java)
        }
        binding.btnEditing.setOnClickListener {
            val intent = Intent(this, ActivityGallery::class.java)
            intent.putExtra("count", 1)
            txtClicked = false
            continueWithInter(Ads.HOME_EDITOR_INTER) {
                editorPhotoSelector.launch(intent)
            }
        }
        // When the interstitial is on, the DESIRED_ACTION check below runs right away, before the
        // ad is dismissed and the screen opens.
        binding.btnMakeup.setOnClickListener {
            continueWithInter(Ads.HOME_MAKEUP_INTER) {
                startIt(ActivityMakeupCats::class.java)
            }
            if (!Prefs.getBool("DESIRED_ACTION")) {
                Prefs.addBool("DESIRED_ACTION", true)
                app.logOneTime("MAKEUP_FIRST")
            }
        }
        binding.btnCamBottom.setOnClickListener {
            continueWithInter(Ads.HOME_CAMERA_INTER) {
                startIt(ActivityCamStickers::class.java)
            }
        }
        binding.btnFilters.setOnClickListener {
            continueWithInter(Ads.HOME_FILTERS_INTER) {
                startIt(ActivityAiMagic::class.java)
            }
            if (!Prefs.getBool("DESIRED_ACTION")) {
                Prefs.addBool("DESIRED_ACTION", true)
                app.logOneTime("MAGIC_FIRST")
            }
        }
        binding.btnCollage.setOnClickListener {
            continueWithInter(Ads.HOME_COLLAGE_INTER) {
                startIt(ActivityCollageTemplates::class.java)
            }
            if (!Prefs.getBool("DESIRED_ACTION")) {
                Prefs.addBool("DESIRED_ACTION", true)
                app.logOneTime("COLLAGE_FIRST")
            }
        }
        binding.btnTemps.setOnClickListener {
            continueWithInter(Ads.HOME_TEMPLATES_INTER) {
                startIt(ActivityTemplates::class.java)
            }
            if (!Prefs.getBool("DESIRED_ACTION")) {
                Prefs.addBool("DESIRED_ACTION", true)
                app.logOneTime("TEMPLATES_FIRST")
            }
        }
        binding.btnText.setOnClickListener {
            txtClicked = true
            val intent = Intent(this, ActivityGallery::class.java)
            intent.putExtra("count", 1)
            continueWithInter(Ads.HOME_TEXT_INTER) {
                editorPhotoSelector.launch(intent)
            }
        }
        // Opens the makeup list directly, with no interstitial.
        binding.seeAllMakeup.setOnClickListener { startIt(ActivityMakeupCats::class.java) }
        binding.btnSaved.setOnClickListener {
            continueWithInter(Ads.HOME_SAVED_INTER) {
                startIt(ActivitySaved::class.java)
            }
        }
        // Clicking a category opens the same makeup screen as seeAllMakeup, but passes the
        // category name under "name".
        val adapter = MakeupCatAdapter(this, DataUtil.makeupCats,
            object : ItemListener {
                override fun onClicked(data: Any) {
                    data as MakeupCat
                    val bundle = Bundle()
                    bundle.putString("name", data.name)
                    startIt(ActivityMakeupCats::class.java, bundle)
                }
            })
        binding.recyclerMakeupcat.setAdapter(adapter)

        // Starts with an empty map and is filled only when the template request succeeds.
        val adapterTemplates = AdapterTemplateCategory(this,
            hashMapOf<String, ArrayList<MultiTemplate>>(), R.layout.item_filter_big,
            object : ItemListener {
                override fun onClicked(data: Any) {
                    frameTemplate = (data as MultiTemplate)
                    val intent = Intent(this@ActivityHome, ActivityGallery::class.java)
                    intent.putExtra("count", frameTemplate.imgCount)
                    // Templates needing more than one image use the multi-photo flow. An imgCount
                    // of 1 or less uses the single-photo frame flow.
                    if (frameTemplate.imgCount > 1) mulitPhotoSelector.launch(intent)
                    else framePhotoSelctor.launch(intent)
                }
            })
        ApiUti.getTemplates(object : ApiCallBack {
            override fun onResponse(body: String) {
                // The callback switches to the UI thread before touching views. postDelayed then
                // keeps the loading animation up for 3000 ms after the response arrives.
                runOnUiThread {
                    binding.root.postDelayed({
                        // If removing the animation or parsing the body throws, the exception is
                        // caught and ignored, and the template list stays empty.
                        try {
                            binding.lottiev.cancelAnimation()
                            binding.lottiev.clearAnimation()
                            binding.lottiev.visibility = View.GONE
                            binding.root.removeView(binding.lottiev)
                            adapterTemplates.update(ApiUti.templateRespToTemplates(body))
                        } catch (e: Exception) {

                        }
                    }, 3000)

                }
            }

            override fun onError(error: String) {
            }
        })
        binding.recyclerTemps.setAdapter(adapterTemplates)
        // Posted so the review request runs after onCreate has finished.
        binding.root.post {
            app.askForReview(this@ActivityHome)

        }

    }

    /**
     * Runs the action immediately if the named ad is off. If it is on, the action runs only when
     * the ad is dismissed or fails, and onAdLoaded does nothing. In that case the action runs
     * after this method returns, so code after the call runs first.
     */
    fun continueWithInter(name: String, action: Runnable) {
        if (Ads.isOn(name)) {
            Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                override fun onAdDismissed() {
                    action.run()
                }

                override fun onAdError() {
                    action.run()
                }

                override fun onAdLoaded() {
                }

            })
        } else {
            action.run()
        }
    }

    @Deprecated("Deprecated in Java",
        ReplaceWith("showDialog()")
    )
    /**
     * super.onBackPressed is never called, so back alone does not close the screen; only the
     * dialog's Yes button finishes the activity.
     */
    override fun onBackPressed() {
        if (Ads.isOn(Ads.EXIT_INTER)) {
            app.showRunTimeInter(this, object : AdListener {
                override fun onAdDismissed() {
                    showDialog()
                }

                override fun onAdError() {
                    showDialog()
                }

                override fun onAdLoaded() {}

            })
        } else showDialog()
    }

    fun showDialog() {
        // The dialog fills the window, with no background drawable, so the look comes entirely
        // from the exit layout and bottom_sheet_theme.
        val dialog = Dialog(this, R.style.bottom_sheet_theme)
        val binding = DialogExitBinding.inflate(layoutInflater)
        dialog.window?.setBackgroundDrawable(null)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.setContentView(binding.root)

        binding.btnYes.setOnClickListener {
            // The dialog is dismissed before finish so it is not left attached to a finishing
            // activity.
            dialog.dismiss()
            finish()
        }
        binding.btnNo.setOnClickListener { dialog.dismiss() }
        // The exit native ad is shown in the dialog's own framelayout, separate from the home
        // screen's native ad slot.
        if (Ads.isOn(Ads.EXIT_NATIVE)) {
            Ads.getApp(this).showPreloadedNative(
                this, binding.framelayout, false
            )
        }
        dialog.show()
    }

    /**
     * The isInitialized check is needed because reading an unset lateinit property throws, and the
     * user may leave before clicking any template.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // kept for a gallery result that comes back to a recreated screen
        if (::frameTemplate.isInitialized) outState.putSerializable("frameTemplate", frameTemplate)
    }
}
