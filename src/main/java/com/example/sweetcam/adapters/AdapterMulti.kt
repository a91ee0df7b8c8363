/*
 * Shows MultiTemplate thumbnails in an item layout chosen by the caller, which must contain an
 * ImageView with id imgv. Glide loads each template's thumb, and a tap passes the template to the
 * listener. update swaps in new contents and redraws all rows.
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
import com.example.sweetcam.data.MultiTemplate

class AdapterMulti(context: Context,
                   var list: ArrayList<MultiTemplate>,
                   private val itemFile: Int,
                   private val listener: ItemListener):
    RecyclerView.Adapter<AdapterMulti.VHolder>(){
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
        Glide.with(holder.img).load(model.thumb).into(holder.img)

        holder.itemView.setOnClickListener {
            listener.onClicked(model)
        }
    }

    /**
     * clear runs before addAll, so the argument must be a different list object from this.list.
     * Passing the same one would leave it empty.
     */
    fun update(list: ArrayList<MultiTemplate>){
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }
}
