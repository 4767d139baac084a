/*
 * Renders a path of SysGanged levels as text items, each name followed by an arrow except the last
 * one. The arrow is coloured separately. A click toggles that item's isSelect, redraws the row and
 * passes the position and item to mListener.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.melrivex.class_schedule.databinding.ItemPlaceTopBinding

class PopPlaceTopAdapter(
    private val mDataList: ArrayList<SysGanged>
) : RecyclerView.Adapter<PopPlaceTopAdapter.ViewHolder>() {

    var mListener : ((pos: Int, bean: SysGanged) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPlaceTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDataList[position]
        // 最后一个位置的item不需要显示箭头
        val symbol = if (position == mDataList.size-1) "" else "   >"
        val name = bean.name + symbol
        // The " >" suffix is given to SpanStringUtils as the part to colour with
        // CommonColor.contentColor.
        holder.tvTop.text = SpanStringUtils.setTextColor(name, CommonColor.contentColor, " >")
        holder.tvTop.isSelected = bean.isSelect

        // 点击整个item背景
        holder.itemView.setOnClickListener {
            // The toggle is kept on the bean, so it survives rebinding and stays visible to the
            // caller's list.
            bean.isSelect = !bean.isSelect
            notifyItemChanged(position)
            mListener?.invoke(position, mDataList[position])
        }
    }

    override fun getItemCount() = mDataList.size


    inner class ViewHolder(binding: ItemPlaceTopBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTop = binding.textView
    }

}
