/*
 * Shows makeup templates from MagicFaceResp items, loading each thumb with Glide. A tap opens
 * ActivityMakeupEditor with the extra "magic" set to true and the item's link under "img". update
 * replaces the whole contents.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.sweetcam.api.MagicFaceResp
import com.example.sweetcam.databinding.ItemMagicFaceBinding
import com.example.sweetcam.ui.ActivityMakeupEditor

class AdapterMagicFace(val context: Context): RecyclerView.Adapter<AdapterMagicFace.MyHolder>() {
    private val inflater = LayoutInflater.from(context)

    val list = ArrayList<MagicFaceResp>()

    class MyHolder(private val binding: ItemMagicFaceBinding):
        RecyclerView.ViewHolder(binding.root){
        fun bind(item: MagicFaceResp){
            // Glide.with(view) ties the load to that view, so a recycled row's earlier request is
            // replaced by the new one.
            Glide.with(binding.imgv).load(item.thumb).into(binding.imgv)

            binding.imgv.setOnClickListener {
                it.context.startActivity(
                    Intent(it.context, ActivityMakeupEditor::class.java)
                        .putExtra("magic", true)
                        .putExtra("img", item.link))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(ItemMagicFaceBinding.inflate(inflater))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
    }

    /**
     * Items are copied into this adapter's own list, so later changes to newList do not show up
     * here. notifyDataSetChanged redraws every row.
     */
    fun update(newList: ArrayList<MagicFaceResp>){
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
