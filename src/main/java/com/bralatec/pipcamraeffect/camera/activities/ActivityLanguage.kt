/*
 * Lets the user pick one of five fixed languages and stores its code in Prefs under "code".
 * LanguageAdapter keeps a single selected index starting at 0, and onConfirmClick reads that index
 * back into the same list. A native ad fills the frame when enabled, using one preloaded under the
 * "LANG" key if it is ready or else requesting a new one. After an optional interstitial,
 * finishWithIntro opens ActivityIntro only when launched with from_splash, otherwise it just
 * closes.
 */
package com.bralatec.pipcamraeffect.camera.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralatec.pipcamraeffect.R
import ads.AdManager
import databinding.ActivityLanguageBinding
import utils.AdConfig
import utils.AppResolver
import utils.Prefs

class ActivityLanguage : AppCompatActivity() {

    /**
     * One row: a flag drawable, a display name given as a literal rather than a string resource,
     * and the code saved to Prefs.
     */
    data class Language(
        val img: Int,
        val name: String,
        val code: String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val languages = arrayListOf(
            Language(R.drawable.ic_us, "English", "en"),
            Language(R.drawable.ic_france, "French", "fr"),
            Language(R.drawable.ic_brazil, "Portuguese", "pt"),
            Language(R.drawable.ic_italy, "Italian", "it"),
            Language(R.drawable.ic_netherlands, "Dutch", "nl")
        )

        val adapter = LanguageAdapter(languages)
        binding.recyclerView.adapter = adapter

        if (AdConfig.nativeEnabled.equals("on", ignoreCase = true)) {
            val app = AppResolver.resolve(application)
            // "LANG" is the key StartActivity passes to preloadNative, so an ad preloaded during
            // launch can be shown here without another request.
            if (app.isLoaded("LANG")) {
                app.showLoadedNative(
                    "LANG",
                    binding.frameLayout,
                    true,
                    AdManager.AdStyle.BOTTOM_BTN_STYLE
                )
            } else {
                val nativeId = getString(R.string.native_id)
                app.showNative(
                    this,
                    nativeId,
                    binding.frameLayout,
                    true
                )
            }
        }

        binding.nextButton.setOnClickListener {
            onConfirmClick(languages, adapter, this, it)
        }
    }

    class LanguageAdapter() : RecyclerView.Adapter<LanguageViewHolder>() {

        private val items = ArrayList<Language>()
        /**
         * Index of the checked row, changed only inside the adapter; it starts at 0, so confirming
         * without a tap picks English.
         */
        var selectedPosition = 0
            private set

        constructor(items: ArrayList<Language>) : this() {
            this.items.addAll(items)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_language, parent, false)
            return LanguageViewHolder(v)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            holder.checkBox.isChecked = position == selectedPosition
            holder.flagView.setImageResource(items[position].img)
            holder.nameView.text = items[position].name

            // The listener keeps the position from bind time; the item list never changes after
            // construction.
            holder.itemView.setOnClickListener {
                onItemClick(this, position, it)
            }
        }

        /**
         * Moves the selection and rebinds every row, which clears the old check box; tapping row 3
         * while row 0 is selected leaves only row 3 checked.
         */
        private fun onItemClick(adapter: LanguageAdapter, position: Int, view: View?) {
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size
    }

    private fun onConfirmClick(
        languages: ArrayList<Language>,
        adapter: LanguageAdapter,
        activity: ActivityLanguage,
        view: View
    ) {
        // The activity's list and the adapter's copy hold the same languages in the same order, so
        // index 2 yields Portuguese and stores "pt".
        val selectedLang = languages[adapter.selectedPosition]
        Prefs.putString("code", selectedLang.code)

        if (AdConfig.languageInterstitial.equals("on", ignoreCase = true)) {
            val app = AppResolver.resolve(activity.application)
            val interId = activity.getString(R.string.inter_id)
            app.showInterstitial(
                Runnable { onInterstitialClosed(activity) },
                interId
            )
        } else {
            activity.finishWithIntro()
        }
    }

    private fun onInterstitialClosed(activity: ActivityLanguage) {
        activity.finishWithIntro()
    }


    /**
     * Only StartActivity.navigateNext sets from_splash; without it, finishing simply returns to
     * whatever opened this screen.
     */
    private fun finishWithIntro() {
        if (intent.getBooleanExtra("from_splash", false)) {
            val intent = Intent(this, ActivityIntro::class.java)
            startActivity(intent)
        }
        finish()
    }

    class LanguageViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.tv_name)
        val flagView: ImageView = v.findViewById(R.id.imgv)
        val checkBox: CheckBox = v.findViewById(R.id.checkbox)
    }
}
