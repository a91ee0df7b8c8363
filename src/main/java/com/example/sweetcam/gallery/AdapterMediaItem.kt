/*
 * Shows media thumbnails with checkboxes and keeps the selection as a list of file paths, capped
 * at count. A tap on a row adds or removes its path. Because the selection is held by path and not
 * by position, it stays the same when update swaps in a new list.
 */
package com.example.sweetcam.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.sweetcam.R
import com.example.sweetcam.databinding.GallerMediaItemBinding
import com.example.sweetcam.mediastoreutils.MediaItem

class AdapterMediaItem(private val ctx: Context, var list: List<MediaItem>, val count: Int) :
    RecyclerView.Adapter<AdapterMediaItem.VHolder>() {

    /**
     * Paths are kept in the order they were tapped. onBindViewHolder reads this list, so a
     * recycled row shows the correct check state.
     */
    val listSelected = ArrayList<String>()

    class VHolder(val binding: GallerMediaItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val binding = GallerMediaItemBinding.inflate(LayoutInflater.from(ctx))
        return VHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val item = list[position]
        // The check state is set on every bind, because a recycled holder may still show the state
        // of the row it held before.
        holder.binding.checkbox.isChecked = listSelected.contains(item.path)
        Glide.with(ctx).load(item.path).thumbnail(0.3F).into(holder.binding.imgv)
        holder.itemView.setOnClickListener {
            if (listSelected.contains(item.path)) {
                listSelected.remove(item.path)
                holder.binding.checkbox.isChecked = false
            } else {
                // For example, with count 3 and three paths already chosen, a tap on a fourth item
                // shows the toast and changes nothing. With count 0, no item can be selected.
                if (count == listSelected.size) {
                    Toast.makeText(ctx, ctx.getString(R.string.can_t_select_more_than, count.toString()), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                listSelected.add(item.path)
                holder.binding.checkbox.isChecked = true
            }
        }
    }

    /**
     * listSelected is kept, so paths chosen earlier stay selected even if they are not in the new
     * list.
     */
    fun update(list: List<MediaItem>) {
        this.list = list
        notifyDataSetChanged()
    }
}
