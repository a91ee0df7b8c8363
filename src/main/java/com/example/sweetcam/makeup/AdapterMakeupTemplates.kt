/*
 * Shows makeup template images in a RecyclerView. When the templates native ad flag is on and the
 * list has at least four items, it puts one ad row at adapter position 4. getItemCount,
 * getItemViewType and onBindViewHolder must agree on that slot. Template rows after the slot are
 * shifted back one index into the list. update reloads the list and makes the ad slot available
 * again.
 */
package com.example.sweetcam.makeup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.sweetcam.App
import com.example.sweetcam.R
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.ads.Ads

class AdapterMakeupTemplates(private val ctx: Context, var list: ArrayList<MakeupItem>, private val listener: ItemListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for template rows. Code outside the class can read it but not set it.
     */
    var TYPE_NORMAL = 0
        private set
    /**
     * Taken from the context when the adapter is built, and used only to show the ad.
     */
    val app: App = Ads.getApp(ctx)
    /**
     * While this is true, no ad slot is counted or typed. In this class only update writes it,
     * setting it to false.
     */
    var adShown = false

    class VHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.imgv)
    }

    class AdHolder(view: View) : RecyclerView.ViewHolder(view) {
        val framelayout: FrameLayout = view.findViewById(R.id.framelayout)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_NORMAL gets the ad layout.
        if (viewType == TYPE_NORMAL) {
            val view = LayoutInflater.from(ctx).inflate(R.layout.item_one_image, parent, false)
            return VHolder(view)
        }
        val view = LayoutInflater.from(ctx).inflate(R.layout.ad_item, parent, false)
        return AdHolder(view)
    }


    /**
     * Item rows after the ad slot read the list one place back.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VHolder) {
            // For example, with 10 templates and the ad on, there are 11 rows. Position 4 is the
            // ad, position 5 reads list[4] and position 10 reads list[9].
            val item = list[if (hasAd() && position > 4) position - 1 else position]
            Glide.with(ctx).load(item.link).sizeMultiplier(0.7F).into(holder.img)
            holder.itemView.setOnClickListener {
                listener.onClicked(item)
            }
        } else if (holder is AdHolder) {
            // ctx must be an Activity, or this cast throws.
            app.showPreloadedNative(ctx as Activity, holder.framelayout, false)
        }
    }

    override fun getItemCount(): Int {
        return list.size + if (hasAd()) 1 else 0
    }

    /** The ad slot is inserted at position 4, once the list reaches it. */
    private fun hasAd() = Ads.isOn(Ads.TEMPLATES_NATIVE) && !adShown && list.size >= 4

    fun update(list: List<MakeupItem>) {
        // Resets the flag so that a reloaded list gets its ad slot again.
        this.adShown = false
        // The items are copied into the existing list object rather than replacing it, so any
        // other holder of that list sees the change.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (!Ads.isOn(Ads.TEMPLATES_NATIVE)) return TYPE_NORMAL
        // A single native ad slot at position 4 until the list is reloaded
        return if (!adShown && position == 4) TYPE_AD else TYPE_NORMAL
    }

    /**
     * Kept different from TYPE_NORMAL so that onCreateViewHolder can tell ad rows from template
     * rows.
     */
    val TYPE_AD = -123
}
