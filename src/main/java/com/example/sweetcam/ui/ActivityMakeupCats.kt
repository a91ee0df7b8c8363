/*
 * Shows makeup templates in a grid sorted into category tabs, and opens the editor with a
 * template's link when one is tapped. onCreate first builds an empty adapter, then asks the API
 * for the template list. The response is parsed on the UI thread into list, and setupAdapter then
 * builds the tabs and fills the adapter. The list field is shared by setupAdapter and the tab
 * listener, so neither may run before the response arrives. The back button may show an
 * interstitial first and goes back once that ad is dismissed or fails.
 */
package com.example.sweetcam.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.AdListener
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.api.ApiCallBack
import com.example.sweetcam.api.ApiUti
import com.example.sweetcam.databinding.ActivityMakeupCatsBinding
import com.example.sweetcam.makeup.AdapterMakeupTemplates
import com.example.sweetcam.makeup.MakeupItem
import com.example.sweetcam.mix.Prefs
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.comparisons.compareBy

class ActivityMakeupCats : BaseActivity() {
    lateinit var binding: ActivityMakeupCatsBinding
    /**
     * Set only by the API response; since it is lateinit, reading it earlier throws.
     */
    lateinit var list: ArrayList<MakeupItem>
    lateinit var adapter: AdapterMakeupTemplates
    /**
     * Holds the last tapped template; it is set in the click listener before its link is passed
     * on.
     */
    lateinit var makeupItem: MakeupItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMakeupCatsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {

            // Both the dismissed and the error callback go back, so either ad outcome leaves the
            // screen; onAdLoaded does nothing.
            if (Ads.isOn(Ads.MAKEUP_BACK_INTER)) {

                Ads.getApp(this).showRunTimeInter(this, object : AdListener {
                    override fun onAdDismissed() {

                        onBackPressed()


                    }

                    override fun onAdError() {

                        onBackPressed()


                    }

                    override fun onAdLoaded() {


                    }

                })

            } else {
                onBackPressed()
            }
        }



        // The event is logged only while the flag is unset; the flag is stored right after, so
        // later visits skip it.
        if (!Prefs.getBool("MAKEUP_FIRST")) {
            Ads.getApp(this).logger.logEvent("MAKEUP_FIRST", null)

            Prefs.addBool("MAKEUP_FIRST", true)

        }

        // Starts empty; items arrive through update once setupAdapter runs.
        adapter = AdapterMakeupTemplates(this, arrayListOf(), object : ItemListener {
            override fun onClicked(data: Any) {

                makeupItem = data as MakeupItem

                val intent = Intent(this@ActivityMakeupCats, ActivityMakeupEditor::class.java)

                // The editor receives the template's link under the "img" key.
                intent.putExtra("img", makeupItem.link)
                startActivity(intent)


            }

        })

        binding.recyclerview.adapter = adapter

        var layoutManager = binding.recyclerview.layoutManager as GridLayoutManager

        // Ad cells take two spans and every other cell takes one, so an ad fills a whole row when
        // the grid has two columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {


                return if (adapter.getItemViewType(position) == adapter.TYPE_AD) 2 else 1
            }
        }


        ApiUti.getMakeup(object : ApiCallBack {
            override fun onResponse(body: String) {

                // Parsing and view updates are posted to the root view so they run on the UI
                // thread, whatever thread the callback comes on.
                binding.root.post {

                    // The anonymous TypeToken keeps the ArrayList<MakeupItem> element type for
                    // Gson.
                    list = Gson().fromJson(body, object : TypeToken<ArrayList<MakeupItem>>() {})

                    setupAdapter()


                    binding.lottiev.cancelAnimation()

                    binding.lottiev.visibility = View.GONE

                }


            }

            override fun onError(error: String) {

            }
        })


    }

    /**
     * Builds one tab per distinct category, selects the category named in the intent, and fills
     * the adapter with its items. It must run after list is set, and only once, because each call
     * adds more tabs and another listener.
     */
    fun setupAdapter() {

        // Falls back to "Trending" when the intent has no name.
        val selectedCat = intent.getStringExtra("name") ?: "Trending"
        // toSet drops duplicate categories; the sort below then sets their final order.
        val categories = list.map { it.category }.toSet().toList()

        // selected category first, the rest alphabetically
        val sortedCategories = categories.sortedWith(
            compareBy(
                { it != selectedCat },
                { it }
            )
        )
        // Example: with categories [Lips, Eyes, Trending] and selectedCat Trending, the keys are
        // (true, Lips), (true, Eyes) and (false, Trending). False sorts first, so the order is
        // [Trending, Eyes, Lips] and position ends at 0.
        var position = 0

        for (index in sortedCategories.indices) {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(
                    sortedCategories.get(index)
                )
            )
            if (sortedCategories.get(index) == selectedCat) {
                position = index
            }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Compares the tab text with each category, ignoring case.
                adapter.update(list.filter {

                    it.category.equals(tab?.text.toString(), true)

                })


            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // Selecting any tab but the first fires onTabSelected, which fills the adapter through the
        // listener.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position), true)


        // The first tab is selected automatically when added, before the listener exists.
        // Reselecting it at index 0 raises no onTabSelected, so the list is filled directly here,
        // from the tab selected above (the first one when no category matches the name).
        adapter.update(list.filter { it.category == sortedCategories.getOrNull(position) })

    }


}
