package com.example.sweetcam.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.sweetcam.R
import com.example.sweetcam.data.EmojiModel

import java.util.ArrayList

class AdapterEmojies(
    context: Context,
    private val listener: ItemListener
) : RecyclerView.Adapter<AdapterEmojies.VHolder>() {

    /**
     * Filled once in init; asset files added later appear only in a new adapter.
     */
    val list: ArrayList<EmojiModel>
    private val ctx = context

    init {
        list = getEmojis(context)
    }


    class VHolder(v: View) : RecyclerView.ViewHolder(v) {
        val img: ImageView = v.findViewById(R.id.imgv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val v = LayoutInflater.from(ctx).inflate(R.layout.item_filter_small, parent, false)
        return VHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val item = list[position]
        holder.img.scaleType = ImageView.ScaleType.FIT_CENTER
        Glide.with(ctx).load(Uri.parse("file:///android_asset/" + item.assetPath))
            .into(holder.img)
        holder.itemView.setOnClickListener {
            listener.onClicked(item)
        }
    }


    fun getEmojis(context: Context): ArrayList<EmojiModel> {
        val list = arrayListOf<EmojiModel>()
        // If the listing comes back null the adapter simply has no items.
        val fileList = context.assets.list("emojis")
        if (fileList != null) {
            for (f in fileList) {

                list.add(EmojiModel("emojis/${f}"))
            }
        }
        return list
    }


}
