/*
 * Lists solid colour swatches the user can pick as a collage background, reusing the image
 * adapter's item layout and click listener. The colour list is built once at construction: white,
 * black, then twenty generated hues, for 22 rows in all. Binding paints a row's background and
 * gives the selected row a semi-transparent foreground. A tap stores the index, passes a
 * ColorDrawable of that colour to the listener and rebinds every row.
 */
package com.example.sweetcam.collage.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R

class BackgroundColorAdapter(
    context: Context,
    bgClickListener: BackgroundAdapter.OnBGClickListener
) :
    RecyclerView.Adapter<BackgroundColorAdapter.BackgroundHolder>() {

    var mColors = ArrayList<Int>(generateVibrantColors(20))
    var mContext = context
    var bgListener = bgClickListener
    var selectedindex: Int = 0


    //khởi tạo viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        return BackgroundHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collage_bg,parent,false))
    }


    override fun getItemCount(): Int {
        return mColors.size
    }

    //tạo background color cho frame
    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        if(selectedindex==position) holder.imgFrame.foreground=mContext.resources.getDrawable(R.color.semi_transparent)
        else holder.imgFrame.foreground=mContext.resources.getDrawable(R.color.transparent)

        holder.imgFrame.apply {
            setBackgroundColor(mColors[position])
        }
        holder.imgFrame.setOnClickListener {
            selectedindex = position
            bgListener.onBGClick(ColorDrawable(mColors[position]))
            notifyDataSetChanged()
        }
    }

    /**
     * Returns maxColorCount + 2 colours, white and black first. Each generated hue moves forward
     * by phi of a full turn and wraps at 1, with full saturation and value 0.85. For example, the
     * first hue is about 0.618, giving about 222.5 degrees, and the second is about 0.236, giving
     * about 85 degrees.
     */
    fun generateVibrantColors(
        maxColorCount: Int
    ): List<Int> {
        val colors = mutableListOf<Int>()
        colors.add(Color.WHITE)
        colors.add(Color.BLACK)

        var phi = 0.618033988749895
        var hue = 0.0
        for (i in 0 until maxColorCount) {
            hue = (hue + phi) % 1
            colors.add(
                Color.HSVToColor(
                    floatArrayOf(
                        (360 * hue).toFloat(),
                        1.0f,
                        0.85f
                    )
                )
            )
        }
        return colors
    }

    //khởi tạo frame view có màu nền
    class BackgroundHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var imgFrame: ImageView = itemView.findViewById(R.id.imgv)
    }

}
