/*
 * Adapter that lists 19 bundled fonts, each row drawing its label in its own typeface, with the
 * same single-selection handling as the filter adapter. getFonts builds the list at construction,
 * labelled "Font 0" through "Font 18". Selection is shown through the row view's selected state
 * rather than a foreground, and a tap notifies the listener before the selection moves.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.example.sweetcam.R
import com.example.sweetcam.data.FontModel
import com.example.sweetcam.databinding.ItemFontBinding

import java.util.ArrayList

class AdapterFonts(context: Context, private val listener: ItemListener) :
    RecyclerView.Adapter<AdapterFonts.VHolder>() {
    /**
     * getFonts uses only resource ids, so it can run before ctx is assigned.
     */
    val list = getFonts()
    val ctx = context
    /**
     * Position of the selected font, or -1 until the first tap.
     */
    var lastIndex = -1


    class VHolder(val binding: ItemFontBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: FontModel) {
            // Resources.getFont loads the typeface on every bind and needs API level 26 or higher.
            binding.tvName.typeface= binding.root.context.resources.getFont(model.font)
            binding.tvName.text=model.name

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHolder {
        val v = ItemFontBinding.inflate(LayoutInflater.from(ctx))
        return VHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: VHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
        // Reapplied on every bind so recycled rows show the right selection.
        holder.itemView.isSelected = item.selected
        holder.itemView.setOnClickListener {
            listener.onClicked(item)
            // Clears the previously selected row before marking this one, so at most one font is
            // selected at a time.
            if (lastIndex != -1) {
                list[lastIndex].selected = false
                notifyItemChanged(lastIndex)

            }
            lastIndex = position
            list[position].selected = true
            notifyItemChanged(lastIndex)

        }

    }

    private fun getFonts(): ArrayList<FontModel> {
        val list = ArrayList<FontModel>()

        val fonts = arrayOf(
            R.font.font_01,
            R.font.font_02,
            R.font.font_03,
            R.font.font_04,
            R.font.font_05,
            R.font.font_06,
            R.font.font_07,
            R.font.font_08,
            R.font.font_09,
            R.font.font_10,
            R.font.font_11,
            R.font.font_12,
            R.font.font_13,
            R.font.font_14,
            R.font.font_15,
            R.font.font_16,
            R.font.font_17,
            R.font.font_18,
            R.font.font_19
        )

        // 0..18 covers all 19 ids; labels use the zero-based index, so font_01 is shown as "Font
        // 0".
        for (i in 0..18) {
            list.add(FontModel("Font $i", fonts[i]))
        }
        return list
    }


}
