/*
 * Shows each media folder as a row with its name, its item count and a thumbnail of its first
 * item. A tap on a row passes that folder to the listener.
 */
package com.example.sweetcam.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.databinding.GallerFolderItemBinding
import com.example.sweetcam.mediastoreutils.MediaFolder

class AdapterMediaFolder(private val ctx: Context, val list: List<MediaFolder>, private val listener: ItemListener) :
    RecyclerView.Adapter<AdapterMediaFolder.VHolder>() {

    class VHolder(val binding: GallerFolderItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        /**
         * No parent is given, so the layout parameters on the row's root in XML are not applied.
         */
        val binding = GallerFolderItemBinding.inflate(LayoutInflater.from(ctx))
        return VHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val item = list[position]
        holder.binding.tvName.setText(item.name)
        holder.binding.tvCount.setText("${item.mediaItems.size}")
        // Each folder needs at least one item, because an empty mediaItems list throws here.
        // thumbnail(0.3F) shows a copy at 30% size while the full image loads.
        Glide.with(ctx).load(item.mediaItems[0].path).thumbnail(0.3F).into(holder.binding.imgv)



        // The listener is set again on every bind, so a recycled row reports the folder it shows
        // now.
        holder.itemView.setOnClickListener {
            listener.onClicked(item)
        }
    }
}
