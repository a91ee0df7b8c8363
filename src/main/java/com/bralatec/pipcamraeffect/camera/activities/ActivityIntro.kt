/*
 * Shows an intro screen of feature names, then leads the user through an optional interstitial and
 * a storage-permission dialog before opening HomeActivity. onCreate marks the intro as done in
 * Prefs, fills the list through IntroAdapter and, when the AdConfig flag is "on", posts a native
 * ad load into the frame. The next button goes to onNextClicked, which either shows an
 * interstitial whose close callback opens the permission dialog or opens that dialog directly.
 * Skipping the dialog opens home at once; granting requests permissions, and
 * onRequestPermissionsResult then opens home.
 */
package com.bralatec.pipcamraeffect.camera.activities

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.pipcamraeffect.R
import com.bralatec.pipcamraeffect.camera.MyApplication
import ads.AdManager
import databinding.ActivityIntroBinding
import databinding.DialogIntroBinding
import utils.AdConfig
import utils.AppResolver
import utils.Prefs

class ActivityIntro : AppCompatActivity() {

    lateinit var binding: ActivityIntroBinding
    /**
     * Copies the names passed in into its own list, so later changes to the caller's list do not
     * reach the adapter; the no-arg constructor leaves it empty.
     */
    class IntroAdapter() : RecyclerView.Adapter<IntroViewHolder>() {

        private val itemsList = ArrayList<String>()

        constructor(items: ArrayList<String>) : this() {
            itemsList.addAll(items)
        }

        /**
         * Flips the view's activated flag on each tap; the adapter keeps no record of which items
         * are activated.
         */
        private fun toggleActivated(v: View) {
            v.isActivated = v.isActivated.not()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
            val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_intro, parent, false)
            return IntroViewHolder(v)
        }

        override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
            holder.nameView.text = itemsList[position]
            holder.nameView.setOnClickListener { toggleActivated(it) }
        }

        override fun getItemCount(): Int {
            return itemsList.size
        }
    }

    class IntroViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.tv_name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = Color.WHITE
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Sets the light status bar appearance, so the icons are dark over the white bar
            window.decorView.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        }

        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val featuresData = arrayListOf(
            getString(R.string.photo_frames),
            getString(R.string.emojis),
            getString(R.string.stickers),
            getString(R.string.filters),
            getString(R.string.collage),
            getString(R.string.shapes)
        )

        // The intro counts as seen as soon as this screen opens, so StartActivity.navigateNext
        // sends later launches straight to HomeActivity even if the user leaves before the dialog.
        Prefs.putBoolean("intro_done", true)
        val adapter = IntroAdapter(featuresData)
        binding.recyclerView.adapter = adapter

        // Ad flags are strings compared with "on" ignoring case, so "ON" or "On" also enable the
        // ad and any other value leaves it off.
        if (AdConfig.introNative.equals("on", ignoreCase = true)) {
            val app = AppResolver.resolve(application)
            // Posting runs the ad load on a later main-thread turn, after onCreate has returned,
            // rather than during view setup.
            binding.root.post {
                showNativeAd(app)
            }
        }

        binding.nextButton.setOnClickListener {
            onNextClicked(this, it)
        }

    }


// ---------------- AD FLOW ----------------

    private fun showNativeAd(app: MyApplication) {
        val nativeId = getString(R.string.native_id)
        app.showNative(
            this,
            nativeId,
            binding.frameLayout,
            false,
            AdManager.AdStyle.BOTTOM_BTN_STYLE
        )
    }

    /**
     * When the interstitial flag is on, the dialog opens only from the Runnable handed to
     * showInterstitial, so it waits for that callback instead of appearing at once.
     */
    private fun onNextClicked(activity: ActivityIntro, view: View) {
        if (AdConfig.introNextInterstitial.equals("on", ignoreCase = true)) {
            val app = AppResolver.resolve(application)
            val interId = getString(R.string.inter_id)
            app.showInterstitial(
                Runnable { onInterstitialClosed(activity) },
                interId
            )
        } else {
            showPermissionDialog()
        }
    }

    private fun onInterstitialClosed(activity: ActivityIntro) {
        activity.showPermissionDialog()
    }


// ---------------- PERMISSION DIALOG ----------------


    fun showPermissionDialog() {
        // Each call builds a new Dialog styled with R.style.AppTheme; the local binding shadows
        // the activity's field, so frameLayout below is the dialog's own ad slot.
        val dialog = Dialog(this, R.style.AppTheme)
        val binding = DialogIntroBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // Both buttons dismiss the dialog first; skip opens home directly, while grant leaves
        // navigation to onRequestPermissionsResult.
        binding.skipButton.setOnClickListener { onSkipPermissionClick(dialog, this, it) }
        binding.grantButton.setOnClickListener { onGrantPermissionClick(dialog, this, it) }

        if (AdConfig.introDialogNative.equals("on", ignoreCase = true)) {
            val app = AppResolver.resolve(application)
            val nativeId = getString(R.string.native_id)
            app.showNative(
                this,
                nativeId,
                binding.frameLayout,
                true,
                AdManager.AdStyle.BOTTOM_BTN_STYLE
            )
        }

        dialog.show()
    }

    private fun onSkipPermissionClick(dialog: Dialog, activity: ActivityIntro, view: View) {
        dialog.dismiss()
        activity.openHome()
    }

    private fun onGrantPermissionClick(dialog: Dialog, activity: ActivityIntro, view: View) {
        dialog.dismiss()

        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // From API 33 the request asks only for READ_MEDIA_IMAGES; older versions ask for both
        // legacy storage permissions, all under request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 2)
        } else {
            activity.requestPermissions(permissions, 2)
        }
    }


    /**
     * finish removes the intro from the back stack, so Back from HomeActivity does not return
     * here.
     */
    fun openHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Home opens whether the permissions were granted or denied; neither the request code nor
        // grantResults is read.
        openHome()
    }
}
