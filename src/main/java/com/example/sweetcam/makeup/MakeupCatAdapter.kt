/*
 * Shows makeup categories as rows with an icon and a name, and passes the tapped category to the
 * listener. The list is fixed when the adapter is built, because there is no update method.
 */
package com.example.sweetcam.makeup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.adapters.ItemListener

class MakeupCatAdapter(
    private val context: Context, private val makeupCats: List<MakeupCat>, private val listener: ItemListener
) : RecyclerView.Adapter<MakeupCatAdapter.ViewHolder>() {

    /**
     * The views are looked up once per holder, so a bind only sets their values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.iconImageView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with its parent and not attached, so its XML layout parameters apply
        // and RecyclerView can attach it later.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_makeup_cat, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val makeupCat = makeupCats[position]
        holder.iconImageView.setImageResource(makeupCat.icon)
        holder.nameTextView.text = makeupCat.name
        // The listener is set again on every bind, so a recycled row reports its current category.
        holder.itemView.setOnClickListener {
            listener.onClicked(makeupCat)
        }
    }

    override fun getItemCount(): Int {
        return makeupCats.size
    }
}
