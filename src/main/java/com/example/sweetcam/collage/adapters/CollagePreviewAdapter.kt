/*
 * Shows collage template previews in cards, loading each image through PhotoUtils into the layout
 * passed as itemFile. With item_collage_small, the card stroke marks templates whose isSelected
 * flag is set. Any other layout gives each card its own colour from a list built once for the
 * starting item count. A tap clears the flag on the last tapped item lastP and rebinds it, sets
 * the flag on the new item, outlines its card in magenta and passes the template to the
 * OnFrameClickListener.
 */
package com.example.sweetcam.collage.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.collage.model.TemplateItem
import com.example.sweetcam.collage.utils.PhotoUtils
import com.google.android.material.card.MaterialCardView

class CollagePreviewAdapter(
    context: Context,
    imageList: ArrayList<TemplateItem>,
    frameClickListener: OnFrameClickListener,
    val itemFile: Int = R.layout.item_collage_preview
) : RecyclerView.Adapter<CollagePreviewAdapter.FrameHolder>() {

    var mContext: Context = context
    var mImages: ArrayList<TemplateItem> = imageList
    var lastP = 0
    /**
     * Sized from mImages at construction, so it holds one colour per starting item. The hues step
     * the same way as in the background colour adapter, but without the white and black entries.
     */
    val strokeColorList = generateVibrantColors(mImages.size)
    var frameListener = frameClickListener

    // Tạo holder mới cho mỗi item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameHolder {
        return FrameHolder(LayoutInflater.from(parent.context).inflate(itemFile, parent, false))
    }

    override fun getItemCount(): Int {
        return mImages.size
    }

    override fun onBindViewHolder(holder: FrameHolder, position: Int) {
        PhotoUtils.loadImageWithGlide(mContext, holder.img_frame, mImages[position].preview)

        if (itemFile == R.layout.item_collage_small) {
            if (mImages[position].isSelected)
                holder.cardView.strokeColor =  Color.MAGENTA
            else holder.cardView.strokeColor = Color.TRANSPARENT
        } else {
            holder.cardView.strokeColor = strokeColorList[position]
        }

        holder.img_frame.setOnClickListener {
            // The old item is cleared and rebound before lastP moves, so in the small layout its
            // magenta stroke is removed.
            mImages[lastP].isSelected = false
            notifyItemChanged(lastP)
            lastP = position
            mImages[lastP].isSelected = true
            holder.cardView.strokeColor = Color.MAGENTA
            frameListener.onFrameClick(mImages[position])
        }
    }


    fun generateVibrantColors(
        maxColorCount: Int
    ): List<Int> {
        val colors = mutableListOf<Int>()
        var phi = 0.618033988749895
        var hue = 0.0

        for (i in 0 until maxColorCount) {
            hue = (hue + phi) % 1
            colors.add(
                Color.HSVToColor(
                    floatArrayOf((360 * hue).toFloat(), 1.0f, 0.85f)
                )
            )
        }
        return colors
    }


    //khởi tạo view
    class FrameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img_frame: ImageView = itemView.findViewById(R.id.imgv)
        var cardView: MaterialCardView = itemView.findViewById(R.id.card)
    }

    interface OnFrameClickListener {
        fun onFrameClick(templateItem: TemplateItem)
    }
}
