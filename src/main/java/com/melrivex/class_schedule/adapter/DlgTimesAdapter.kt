/*
 * Binds a list of TimesList entries to rows that show each entry's times text and a close control
 * whose display follows editable. When isSelectable is true, a click flips the entry's isSelect
 * and reports the position through mListener. When editable is true, clicks are reported as well.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.class_schedule.data.TimesList
import com.melrivex.class_schedule.databinding.ItemWeeksBinding

class DlgTimesAdapter(
    private val mDataList: MutableList<TimesList>
) : RecyclerView.Adapter<DlgTimesAdapter.ViewHolder>() {

    var mListener : ((pos: Int) -> Unit)? = null

    // 时间段是否可以编辑
    var editable = false
    // 时间段是否为选择状态
    var isSelectable = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWeeksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = mDataList[position]
        holder.tvClose.show(editable)
        holder.tvWeek.text = list.times
        if (isSelectable){
            holder.tvWeek.setSelected(list.isSelect)
        }

        holder.itemView.setOnClickListener {
            if (isSelectable){
                // The flag is stored on the TimesList item itself, so the caller reads the choice
                // back from the list it passed in. notifyItemChanged rebinds only this row.
                list.isSelect = !list.isSelect
                notifyItemChanged(position)
                mListener?.invoke(position)
            }
            if (editable){
                mListener?.invoke(position)
            }
        }
    }

    override fun getItemCount() = mDataList.size


    inner class ViewHolder(binding: ItemWeeksBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvWeek = binding.tvWeek
        val tvClose = binding.tvClose
    }

}
