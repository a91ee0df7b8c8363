/*
 * Binds a list of IntroModel entries to item_intro rows, one per entry, filling title, description
 * and image, with no click handling.
 */
package com.example.sweetcam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.sweetcam.R
import com.example.sweetcam.data.IntroModel

class IntroAdapter() : RecyclerView.Adapter<IntroAdapter.MyHolder>() {

    lateinit var context: Context
    lateinit var list: List<IntroModel>



    /**
     * Context and list are set only here; the empty primary constructor leaves both unset, and the
     * caller's list is held by reference.
     */
    constructor(context: Context, list: List<IntroModel>):this(){
        this.context = context
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
       return MyHolder(LayoutInflater.from(context).inflate(R.layout.item_intro, parent, false))

    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        var model = list.get(position)
        holder.tv_name.text = model.name
        holder.tv_desc.text = model.desc
        // icon is used as a drawable resource id.
        holder.imgv.setImageResource(model.icon)
    }




    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_name = view.findViewById<TextView>(R.id.tv_title)
        val tv_desc = view.findViewById<TextView>(R.id.tv_desc)
        val imgv = view.findViewById<ImageView>(R.id.imgv)
    }


    }
