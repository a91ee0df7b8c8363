/*
 * Lists template categories as rows, each with its name, an inner AdapterMulti of that category's
 * templates and a see-all link to ActivityTemplates, and puts a native ad in every fifth row when
 * the templates ad is on. Row type decides the holder, and binding maps a row back to a category
 * by removing the ad rows before it. Category order is the iteration order of the map's keys.
 */
package com.example.sweetcam.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.App
import com.example.sweetcam.R
import com.example.sweetcam.ads.Ads
import com.example.sweetcam.data.MultiTemplate
import com.example.sweetcam.ui.ActivityTemplates

class AdapterTemplateCategory() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var app:App
    lateinit var list: HashMap<String, ArrayList<MultiTemplate>>
    lateinit var listener: ItemListener
    val keys = ArrayList<String>()
    var itemFile = R.layout.item_filter_big
    val TYPE_NORMAL = 0
    val TYPE_AD = -123

    /**
     * All lateinit fields are set only here; building through the empty primary constructor leaves
     * them unset, so any later access throws.
     */
    constructor(context:  Context, hashMap: HashMap<String, ArrayList<MultiTemplate> > , itemlayout: Int, listener: ItemListener):this(){
        this.context = context
        app = Ads.getApp(context)
        list = hashMap
        itemFile = itemlayout
        this.listener = listener
        keys.addAll(list.keys)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NORMAL) {
            return MyHolder(LayoutInflater.from(context).inflate(R.layout.item_template_category, parent, false))
        } else {
            return AdHolder(LayoutInflater.from(context).inflate(R.layout.ad_item, parent, false))
        }
    }


    /**
     * Example: 8 categories with ads on give 8 + 2 = 10 rows, with ads at positions 4 and 9.
     */
    override fun getItemCount(): Int {
        // an ad row is inserted after every four categories
        return keys.size + if (Ads.isOn(Ads.TEMPLATES_NATIVE)) keys.size / 4 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is MyHolder){
            // the ad rows before this one don't count in keys
            val index = if (Ads.isOn(Ads.TEMPLATES_NATIVE)) position - position / 5 else position
            holder.tv_name.text = keys.get(index)

            // A new inner adapter is made on each bind; the key comes from keys, so the lookup
            // finds a list as long as keys and list are replaced together, as update does.
            holder.recyclerView.adapter = AdapterMulti(context,list.get(keys.get(index))!!, itemFile, listener)


            holder.tv_see_All.setOnClickListener {
                var intent = Intent(context, ActivityTemplates::class.java)
                intent.putExtra("name", keys.get(index))
                context.startActivity(intent)
            }
        }else if(holder is AdHolder){
            // The context must be an Activity here, or the cast throws.
            app.showPreloadedNative(context as Activity,holder.framelayout, false)
        }
    }


/**
 * Empties the previously held map in place before switching to the new one, then rebuilds keys
 * from it and redraws every row.
 */
fun update(hashmap: HashMap<String, ArrayList<MultiTemplate> > ){
    list.clear()
    keys.clear()
    list = hashmap
    keys.addAll(list.keys)
    notifyDataSetChanged()
}





    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val tv_see_All = view.findViewById<TextView>(R.id.see_all_temps)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_temps)
    }


    // Every fifth row shows a native ad when template ads are enabled
    override fun getItemViewType(position: Int): Int {
        if(Ads.isOn(Ads.TEMPLATES_NATIVE)) {
            if ((position + 1) % 5 == 0) {
                return TYPE_AD
            } else {
                return TYPE_NORMAL
            }
        }else{
            return TYPE_NORMAL
        }
}


    class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        val framelayout: FrameLayout = view.findViewById(R.id.framelayout)
    }



    }
