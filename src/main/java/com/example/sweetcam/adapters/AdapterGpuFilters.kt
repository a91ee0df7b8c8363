/*
 * Renders one live preview per GPU filter, each drawn from the same shared bitmap in its own
 * MagicImageView inside the row's container, and tracks which row is selected. On construction,
 * init sets MagicParams.context and calls initTypes, which fills list with 39 FilterModel entries
 * pairing a filter type, a drawable and a name. Binding calls loadMagicview, which swaps the
 * container's content for a fresh view and applies the filter later, on the view's GL queue. A tap
 * notifies the listener, then moves the selection through lastIndex and redraws both the old and
 * the new row.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.sweetcam.R
import com.example.sweetcam.data.FilterModel
import com.ixnono.magicfilter.filter.helper.MagicFilterType
import com.ixnono.magicfilter.utils.MagicParams
import com.ixnono.magicfilter.widget.MagicImageView
import com.ixnono.magicfilter.widget.base.MagicBaseView

class AdapterGpuFilters(context: Context,
                        val bitmap: Bitmap,
                        listener: ItemListener):
    RecyclerView.Adapter<AdapterGpuFilters.VHolder>(){

    /**
     * Filled once, from initTypes during init; index i here matches index i of types and of the
     * drawable array.
     */
    val list = ArrayList<FilterModel>()
    private val ctx = context
    private val itemFile = R.layout.item_gpu_filter
    private val listener = listener

    /**
     * Property initializers and init blocks run in textual order, so lastIndex's -1 below is
     * assigned after initTypes returns. types is lateinit and gets its value inside initTypes.
     * MagicParams.context is set before any MagicImageView is built.
     */
    init {
        MagicParams.context = context
        initTypes(context)
    }

    lateinit var types:Array<MagicFilterType>

    /**
     * Position of the selected row in list, or -1 while nothing is selected; only the click
     * handler changes it.
     */
    var lastIndex = -1

    class VHolder(view: View): RecyclerView.ViewHolder(view){
        /**
         * loadMagicview clears this group and adds the preview view to it on every bind.
         */
        val container = view.findViewById<ViewGroup>(R.id.gl_container)
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val view = LayoutInflater.from(ctx).inflate(itemFile, parent, false)
        return VHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val model = list[position]

        // The selection is shown only through the container's selected state, so the item layout
        // decides how it looks.
        holder.container.isSelected = model.selected
        holder.tv_name.text = model.name

        // Every bind builds a new GL preview, so scrolling a row back into view recreates its view
        // and filter.
        loadMagicview(ctx, bitmap, list[holder.adapterPosition].filter, holder.container)

        // position is captured when the row is bound. Example: lastIndex 0, tap row 3 → row 0 is
        // deselected and redrawn, lastIndex becomes 3, and row 3 is selected and redrawn. Tapping
        // the selected row again clears and resets the flag, leaving it selected.
        holder.itemView.setOnClickListener {
            // The listener gets the tapped model before the selection flags are updated.
            listener.onClicked(model)
            if(lastIndex != -1){
                list[lastIndex].selected = false
                notifyItemChanged(lastIndex)
            }
            lastIndex = position
            list[position].selected = true
            notifyItemChanged(lastIndex)
        }
    }

    /**
     * resources and types are parallel arrays: entry i of each, plus names[i], makes one
     * FilterModel. A new filter must go in at the same index in both.
     */
    fun initTypes(context: Context){
        val resources = intArrayOf(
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
                R.drawable.filter_xprol)

        // Each display name is the drawable's entry name minus its prefix, e.g. filter_amaro →
        // "amaro".
        val names = resources.map {
            context.resources.getResourceEntryName(it).removePrefix("filter_")
        }

        types = arrayOf(
            MagicFilterType.AMARO,
            MagicFilterType.ANTIQUE,
            MagicFilterType.BLACKCAT,
            MagicFilterType.BRANNAN,
            MagicFilterType.BROOKLYN,
            MagicFilterType.CALM,
            MagicFilterType.COOL,
            MagicFilterType.CRAYON,
            MagicFilterType.EARLYBIRD,
            MagicFilterType.EMERALD,
            MagicFilterType.EVERGREEN,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.FREUD,
            MagicFilterType.HEALTHY,
            MagicFilterType.HEFE,
            MagicFilterType.HUDSON,
            MagicFilterType.INKWELL,
            MagicFilterType.KEVIN,
            MagicFilterType.LATTE,
            MagicFilterType.NASHVILLE,
            MagicFilterType.NOSTALGIA,
            MagicFilterType.PIXAR,
            MagicFilterType.RISE,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.SIERRA,
            MagicFilterType.SKETCH,
            MagicFilterType.SKINWHITEN,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.SUTRO,
            MagicFilterType.SWEETS,
            MagicFilterType.TENDER,
            MagicFilterType.TOASTER2,
            MagicFilterType.VALENCIA,
            MagicFilterType.WALDEN,
            MagicFilterType.WARM,
            MagicFilterType.WHITECAT,
            MagicFilterType.XPROII
        )

        // The bound 0..38 fixes the count at 39, the length of both arrays. It must change if
        // either array changes size.
        for(i in 0..38){
            list.add(FilterModel(types[i], resources[i], names[i]))
        }
    }
    fun loadMagicview(context: Context, bitmap: Bitmap, filterType: MagicFilterType, parent: ViewGroup){
        // Removing the old children keeps a recycled container to a single preview view.
        parent.removeAllViews()
        val magicImageView = MagicImageView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        parent.addView(magicImageView, params)


        magicImageView.setScaleType(MagicBaseView.ScaleType.CENTER_CROP)

        // Every row gets the same bitmap; only the filter set below changes how it is drawn.
        magicImageView.setImageBitmap(bitmap)

        magicImageView.setPadding(5,5,5,5)


        // the filter has to be set on the GL thread
        magicImageView.postDelayed({
            // postDelayed runs this block on the UI thread after 50 ms, and it then hands
            // setFilter to the view's queueEvent.
            magicImageView.queueEvent {
                magicImageView.setFilter(filterType)
            }
        }, 50)
    }
}
