/*
 * Adapter that shows a fixed set of image filters as thumbnails with single selection. initTypes,
 * run from init, sets MagicParams.context and then fills list by pairing each MagicFilterType with
 * a drawable at the same array position. A tap first notifies the listener, then clears the
 * previous selection and marks the new one, redrawing both rows so the chosen one gets a
 * semi-transparent foreground. The row layout comes from itemFile, which must contain an ImageView
 * with id imgv.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.sweetcam.R
import com.example.sweetcam.data.FilterModel
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import com.ixnono.magicfilter.utils.MagicParams

import java.util.ArrayList

class AdapterFilters(context: Context, private val itemFile: Int, private val listener: ItemListener) :
    RecyclerView.Adapter<AdapterFilters.VHolder>() {
    private val ctx = context
    val list =
        ArrayList<FilterModel>()

    init {
        // Set before initTypes builds the filter list.
        MagicParams.context=context
        initTypes()

    }

    /**
     * Position of the selected row, or -1 when nothing is selected; only a tap changes it.
     */
    var lastIndex = -1


    class VHolder(v: View) : RecyclerView.ViewHolder(v) {
        val img: ImageView = v.findViewById(R.id.imgv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val v = LayoutInflater.from(ctx).inflate(itemFile, parent, false)
        return VHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val item = list[position]
        holder.img.setImageResource(item.thumb)
        // The foreground is set on every bind from the item's flag, so a recycled view never keeps
        // another row's highlight.
        if (item.selected) {
            holder.itemView.foreground = ctx.getDrawable(R.color.semi_transparent)
        } else {
            holder.itemView.foreground = ctx.getDrawable(R.color.transparent)
        }
        // The listener sees the item before the selection changes. Example: with row 3 selected,
        // tapping row 7 clears row 3 and redraws it, sets lastIndex to 7, then marks and redraws
        // row 7; tapping row 7 again clears and re-marks it, so it stays selected.
        holder.itemView.setOnClickListener {
            listener.onClicked(item)

            if (lastIndex != -1) {
                list[lastIndex].selected = false
                notifyItemChanged(lastIndex)

            }
            lastIndex = position
            list[position].selected = true
            notifyItemChanged(lastIndex)


        }

    }
    /**
     * Assigned by initTypes during construction, so it is set before any caller can read it.
     */
    lateinit var types: Array<MagicFilterType>

    fun initTypes() {
        types = arrayOf(
            MagicFilterType.AMARO, MagicFilterType.ANTIQUE, MagicFilterType.BLACKCAT, MagicFilterType.BRANNAN,
            MagicFilterType.BROOKLYN,MagicFilterType.CALM, MagicFilterType.COOL, MagicFilterType.CRAYON, MagicFilterType.EARLYBIRD,
            MagicFilterType.EMERALD,MagicFilterType.EVERGREEN, MagicFilterType.FAIRYTALE, MagicFilterType.FREUD, MagicFilterType.HEALTHY,
            MagicFilterType.HEFE,MagicFilterType.HUDSON, MagicFilterType.INKWELL, MagicFilterType.KEVIN, MagicFilterType.LATTE,
            MagicFilterType.LOMO,MagicFilterType.N1977, MagicFilterType.NASHVILLE, MagicFilterType.NOSTALGIA, MagicFilterType.PIXAR,
            MagicFilterType.RISE,MagicFilterType.ROMANCE, MagicFilterType.SAKURA, MagicFilterType.SIERRA, MagicFilterType.SKETCH,
            MagicFilterType.SKINWHITEN,MagicFilterType.SUNRISE, MagicFilterType.SUNSET, MagicFilterType.SUTRO, MagicFilterType.SWEETS,
            MagicFilterType.TENDER,MagicFilterType.TOASTER2, MagicFilterType.VALENCIA, MagicFilterType.WALDEN, MagicFilterType.WARM,
            MagicFilterType.WHITECAT,MagicFilterType.XPROII
        )
        // Must stay in the same order as types, since thumbs[i] is the thumbnail for types[i];
        // both arrays hold 41 entries, and a shorter thumbs array would make the loop below throw.
        val thumbs = arrayOf(
            R.drawable.filter_amaro,
            R.drawable.filter_antique,
            R.drawable.filter_bcat,
            R.drawable.filter_brannan,
            R.drawable.filter_brooklyn,
            R.drawable.filter_calm,
            R.drawable.filter_cool,
            R.drawable.filter_crayon,
            R.drawable.filter_earlybird,
            R.drawable.filter_emerald,
            R.drawable.filter_everg,
            R.drawable.filter_fairy,
            R.drawable.filter_freud,
            R.drawable.filter_healthy,
            R.drawable.filter_hefe,
            R.drawable.filter_hudson,
            R.drawable.filter_inkwell,
            R.drawable.filter_kevin,
            R.drawable.filter_latte,
            R.drawable.filter_lomo,
            R.drawable.filter_n199,
            R.drawable.filter_nashvile,
            R.drawable.filter_nostalgia,
            R.drawable.filter_pixar,
            R.drawable.filter_rise,
            R.drawable.filter_romance,
            R.drawable.filter_sakura,
            R.drawable.filter_sierra,
            R.drawable.filter_sketch,
            R.drawable.filter_skwh,
            R.drawable.filter_sunrise,
            R.drawable.filter_sunset,
            R.drawable.filter_sutro,
            R.drawable.filter_sweets,
            R.drawable.filter_tender,
            R.drawable.filter_toase,
            R.drawable.filter_valencia,
            R.drawable.filter_walden,
            R.drawable.filter_warm,
            R.drawable.filter_wcat,
            R.drawable.filter_xprol
        )
        // one entry per type, each with its own thumbnail
        for (i in types.indices) {
            list.add(FilterModel(types[i],thumbs[i],""))
        }
    }
}
