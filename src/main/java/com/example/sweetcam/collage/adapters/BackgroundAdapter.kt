/*
 * Shows each file in the assets "background" folder as a tappable thumbnail, decoding it into a
 * Drawable whenever its row is bound. A tap stores the row in selectedindex, passes the decoded
 * Drawable to the OnBGClickListener and rebinds every row, so only the selected row keeps the
 * semi-transparent foreground.
 */
package com.example.sweetcam.collage.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R

class BackgroundAdapter(context: Context,bgClickListener: OnBGClickListener) :
    RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder>() {

    /**
     * The !! throws if the asset listing comes back null; this array's order sets both the row
     * count and the file each position opens.
     */
    var mImages: Array<String> = context.assets.list("background")!!
    var mContext: Context = context
    var bgListener: OnBGClickListener = bgClickListener
    /**
     * Starting at 0 makes the first asset show as selected before any tap.
     */
    var selectedindex: Int = 0

    interface OnBGClickListener{
        fun onBGClick(drawable: Drawable)
    }

    //Khởi tạo viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundHolder {
        return BackgroundHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collage_bg,parent,false))
    }


    override fun getItemCount(): Int {
        return mImages.size
    }

    override fun onBindViewHolder(holder: BackgroundHolder, position: Int) {
        val d = mContext.assets.open("background/${mImages[position]}").use { Drawable.createFromStream(it, null) }
        holder.imgFrame.apply {
            setImageDrawable(d)
        }

        if(selectedindex==position){
            holder.imgFrame.foreground=mContext.resources.getDrawable(R.color.semi_transparent)}
        else holder.imgFrame.foreground=mContext.resources.getDrawable(R.color.transparent)


        holder.imgFrame.setOnClickListener {
            selectedindex = position
            // If decoding returned null, the tap still moves the selection but nothing is sent to
            // the listener.
            if (d != null) bgListener.onBGClick(d)
            notifyDataSetChanged()
        }
    }


    class BackgroundHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var imgFrame: ImageView = itemView.findViewById(R.id.imgv)
    }

}
