/*
 * Shows a row of filter previews, each a live GL view that draws the entry's thumbnail through the
 * filter FilterUtil builds for it, and reports taps to the listener. The selected row gets a white
 * border and every other row a dark gray one. selectedIndex is the one piece of state shared by
 * binding and tap handling.
 */
package com.example.sweetcam.opengl

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.adapters.ItemListener
import com.example.sweetcam.databinding.ItemFilterPreviewBinding
import java.util.Locale

class FilterNameAdapter(
    val context: Context,
    val list: ArrayList<FilterName>,
    val listener: ItemListener
) : RecyclerView.Adapter<FilterNameAdapter.GlHolder>() {

    val colorActive = context.getColor(R.color.white)
    val inflater = LayoutInflater.from(context)
    /**
     * -1 means nothing is selected; any other value is a position in list.
     */
    var selectedIndex = -1 // track the index of the selected item
        private set

    /**
     * Only stores the index and does not notify, so the borders change only when rows are next
     * bound.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlHolder {
        val binding = ItemFilterPreviewBinding.inflate(inflater, parent, false)
        return GlHolder(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: GlHolder, position: Int) {
        val name = list[position]
        holder.bind(name)

        // highlight if selected
        if (selectedIndex == position) {
            holder.binding.card.setStrokeColor(colorActive)
        } else {
            holder.binding.card.setStrokeColor(Color.DKGRAY)
        }

        // The listener keeps the position and the entry from this bind.
        holder.itemView.setOnClickListener {
            // update border
            holder.binding.card.setStrokeColor(colorActive)

            // unhighlight previous item if exists
            if (selectedIndex > -1) {
                // The previous row is rebound after this handler, when selectedIndex already holds
                // the new position, so it gets the gray border; tapping the selected row again
                // only rebinds it white.
                notifyItemChanged(selectedIndex)
            }
            selectedIndex = position // update current selection

            listener.onClicked(name)
        }
    }

    override fun onViewRecycled(holder: GlHolder) {
        super.onViewRecycled(holder)
    }

    class GlHolder(val binding: ItemFilterPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var glView: MyGLSurfaceView? = null

        /**
         * Each bind builds a fresh filter and GL view, which replace whatever the container held
         * before.
         */
        fun bind(item: FilterName) {
            val isNormal = item is FilterName.FilterNormal
            val thumb = if (isNormal)
                (item as FilterName.FilterNormal).thumb
            else
                (item as FilterName.FilterAdvanced).thumb

            if (isNormal) {
                // Only a lowercase first letter is raised, so "BLACK" and "NoFilter" display
                // unchanged.
                binding.tvName.text = (item as FilterName.FilterNormal).name.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                }
            } else if (item is FilterName.FilterAdvanced) {
                binding.tvName.text = item.name
            }

            // Create the correct filter
            val filter = FilterUtil.getFilterByType(binding.root.context, item)

            // Create GLSurfaceView
            glView = MyGLSurfaceView(binding.root.context, thumb).apply {
                setFilter(filter)
            }

            // Add GL view
            binding.glContainer.removeAllViews()
            binding.glContainer.addView(
                glView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )



        }
    }
}
