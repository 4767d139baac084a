/*
 * Shows each item of a list as one line of text taken from its toString(), at a fixed 13sp size
 * and in an adjustable color. A row click reports the position and item to an optional listener.
 */
package com.zendeza.android.common_lib.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.R

/**
 * 无特殊功能仅仅展示文字
 *
 * @param T
 * @property mDataList List<T>
 * @property mListener Function2<Int, T, Unit>?
 * @property color Int
 */
class SimpleStringAdapter<T>(private var mDataList: List<T>) : RecyclerView.Adapter<SimpleStringAdapter<T>.ViewHolder>() {

    private var mListener: ((pos : Int , obj : T) -> Unit)? = null

    /**
     * Default text color. setTextColor replaces it without rebinding, so rows already on screen
     * keep their old color until they are bound again.
     */
    private var color = Color.parseColor("#333333")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.simple_txt_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    fun getMListener(): ((pos : Int , obj : T) -> Unit)? {
        return mListener
    }

    fun setMListener(mListener: ((pos : Int , obj : T) -> Unit)?) {
        this.mListener = mListener
    }

    /**
     * 设置文字颜色
     *
     * @param color Int
     */
    fun setTextColor(color : Int){
        this.color = color
    }

    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView = view.findViewById(R.id.tv_text)
        fun setData(pos: Int) {
            val data = mDataList[pos]
            tvText.text = data.toString()
            tvText.textSize = 13f
            tvText.setTextColor(color)
            // The listener is fetched when the row is clicked, so one set after binding still
            // receives clicks. pos and data are the values captured at bind time.
            itemView.setOnClickListener {
                getMListener()?.invoke(pos , data)
            }
        }
    }

}
