/*
 * Shows image files as thumbnails. Glide loads each File by absolute path into the imgv view of a
 * layout chosen by the caller, and a tap hands the File to the listener. The list is a read-only
 * List with no update method here, so the rows are the files given at construction.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.sweetcam.R

import java.io.File

class AdapterSaved(context: Context,
                   val list: List<File>,
                   private val itemFile: Int,
                   private val listener: ItemListener):
    RecyclerView.Adapter<AdapterSaved.VHolder>(){
    private val ctx = context

    class VHolder(view: View): RecyclerView.ViewHolder(view){
        val img = view.findViewById<ImageView>(R.id.imgv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val view = LayoutInflater.from(ctx).inflate(itemFile, parent, false)
        return VHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val model = list[position]
        // The load is tied to the context's lifecycle, not to the row's view.
        Glide.with(ctx).load(model.absolutePath).into(holder.img)

        holder.itemView.setOnClickListener {
            listener.onClicked(model)
        }
    }
}
