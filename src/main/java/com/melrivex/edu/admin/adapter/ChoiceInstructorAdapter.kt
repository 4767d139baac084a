/*
 * Generic RecyclerView adapter that renders each item's toString() in a single text row, with 13sp
 * text and one shared colour. The adapter holds the click listener and the colour and reads them
 * when rows are bound. Both therefore take effect on rows bound after they are set.
 */
package com.melrivex.edu.admin.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.R

class ChoiceInstructorAdapter<T>(private var mDataList: List<T>) :
    RecyclerView.Adapter<ChoiceInstructorAdapter<T>.ViewHolder>() {

    private var mListener: ((Int, T) -> Unit)? = null
    /**
     * Default dark grey, replaced through setTextColor.
     */
    private var color: Int = Color.parseColor("#333333")

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView = view.findViewById(com.zendeza.android.common_lib.R.id.tv_text)

        fun setData(data: T, listener: ((Int, T) -> Unit)?) {
            tvText.text = data.toString()
            tvText.textSize = 13f
            tvText.setTextColor(color)
            // adapterPosition is read when the tap happens, so it reports the row's current
            // position rather than its position at bind time. A row bound while no listener is set
            // gets no click listener here.
            listener?.let { itemView.setOnClickListener { listener.invoke(adapterPosition, data) } }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position], mListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            2131427725,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun setOnItemClickListener(listener: ((Int, T) -> Unit)?) {
        mListener = listener
    }

    /**
     * Only rows bound after this call pick up the new colour.
     */
    fun setTextColor(color: Int) {
        this.color = color
    }
}
