/*
 * Lists languages and lets the user pick one: a tap clears every model's selected flag, marks the
 * tapped one, tells the listener and redraws all rows.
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
import com.example.sweetcam.data.LanguageModel

class LanguageAdapter() : RecyclerView.Adapter<LanguageAdapter.MyHolder>() {

    lateinit var context: Context
    lateinit var list: List<LanguageModel>
    lateinit var listener: ItemListener



    /**
     * All lateinit fields are set only here; taps change the selected flags of the caller's own
     * models.
     */
    constructor(context: Context, list: List<LanguageModel>, listener: ItemListener):this(){
        this.context = context
        this.list = list
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
       return MyHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        var model = list.get(position)
        holder.tv_name.text = model.name
        holder.imgv.setImageResource(model.img)
        // Both branches set colour and background, so a recycled row never keeps its last
        // language's look.
        if(model.selected){
            holder.tv_name.setTextColor(context.getColor(R.color.white))
            holder.itemView.setBackgroundResource(R.drawable.lang_on)
        }else{
            holder.tv_name.setTextColor(context.getColor(R.color.black))
            holder.itemView.setBackgroundResource(R.drawable.lang_off)
        }

        holder.itemView.setOnClickListener(View.OnClickListener {
            for(model in list){
                model.selected = false
            }
            // The loop just cleared this flag, so the toggle always sets it true; tapping a
            // selected language keeps it selected.
            model.selected = !model.selected
            listener.onClicked(model)
            // Redrawing all rows removes the previously selected row's highlight.
            notifyDataSetChanged()
        })
    }




    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        val imgv = view.findViewById<ImageView>(R.id.imgv)
    }


    }
