/*
 * Adapter that shows a caller-supplied list of frame templates as images, using the row layout
 * given by itemFile. Unlike the filter and font adapters it keeps no selection state; a tap only
 * passes the template to the ItemListener.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.example.sweetcam.R
import com.example.sweetcam.data.FrameTemplate

class AdapterFrames(
    context: Context,
    val list: List<FrameTemplate>,
    private val itemFile: Int,
    private val listener: ItemListener
) : RecyclerView.Adapter<AdapterFrames.VHolder>() {
    private val ctx = context


    class VHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * If the itemFile layout has no view with id imgv, findViewById returns null and this
         * non-null property throws when the holder is created.
         */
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
        // resImg is used directly as a drawable resource id.
        holder.img.setImageResource(item.resImg)
        holder.itemView.setOnClickListener {
            listener.onClicked(item)
        }
    }



}
