/*
 * Single-choice list of SysDept rows, where each item's label flag marks the selected department.
 * Tapping a row runs checkedOne, which sets label to true on that item and false on every other
 * item. The adapter then rebinds every row so the check drawable and selected state follow.
 * Finally it passes the tapped index and item to the listener.
 */
package com.melrivex.edu.admin.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.utils.BitmapUtil
import com.melrivex.account.ui.account.data.model.SysDept
import com.melrivex.edu.admin.R

class UserDeptAdapter(private var mDataList: List<SysDept>) :
    RecyclerView.Adapter<UserDeptAdapter.ViewHolder>() {

    private var mListener: ((Int, SysDept) -> Unit)? = null
    private var color: Int = Color.parseColor("#333333")


    /**
     * Mutates the shared SysDept objects in place. For three items and pos 2, the labels become
     * false, false, true; a pos outside the list clears every label.
     */
    fun checkedOne(pos: Int){
        mDataList.forEachIndexed { index, sysDept ->
            sysDept.label = index == pos
        }
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvText: TextView = view.findViewById(com.zendeza.android.common_lib.R.id.tv_text)

        fun setData(data: SysDept, listener: ((Int, SysDept) -> Unit)?) {
            tvText.text = data.deptName
            tvText.textSize = 13f
            // The end drawable appears only on the selected row. Other rows get null, so a
            // recycled view loses the mark.
            tvText.setCompoundDrawables(null, null, if(data.label) BitmapUtil.getBoundsDrawable(tvText.context, 2131165361) else null, null)
            tvText.isSelected = data.label
            itemView.setOnClickListener {
                // indexOf finds the item by equality at tap time and returns the index of the
                // first equal element.
                checkedOne(mDataList.indexOf(data))
                // A full refresh is needed because the previously selected row, anywhere in the
                // list, must lose its mark too.
                notifyDataSetChanged()
                listener?.invoke(mDataList.indexOf(data), data)
            }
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

    /**
     * Read at bind time, so it applies to rows bound after it is set.
     */
    fun setOnItemClickListener(listener: ((Int, SysDept) -> Unit)?) {
        mListener = listener
    }

    fun setTextColor(color: Int) {
        this.color = color
    }
}
