/*
 * Lists SysInstructor entries, each with a radio button showing the department and a line with the
 * person's names. The selection is stored in each item's isSelect field rather than in the
 * adapter. Tapping a row runs checkedOne, which updates those flags across the whole list and then
 * redraws every row.
 */
package com.melrivex.account.ui.student_status.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.melrivex.account.ui.student_status.model.SysInstructor

class StuInstructorAdapter(private val mDataList: List<SysInstructor>) : RecyclerView.Adapter<StuInstructorAdapter.ViewHolder>() {
    var mListener: ((SysInstructor) -> Unit)? = null

    //修改选择
    @SuppressLint("NotifyDataSetChanged")
    private fun checkedOne(data: SysInstructor) {
        // Items are matched by userInfoId. Tapping the selected instructor again clears it, so no
        // one may be selected, and entries that share an id toggle together.
        mDataList.forEach {
            if (it.userInfoId == data.userInfoId) {
                it.isSelect = !it.isSelect
            } else {
                it.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataList[position]
        holder.setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_stu_instructor, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val checked = view.findViewById<RadioButton>(R.id.ckInstructor)

        @SuppressLint("SetTextI18n")
        fun setData(data: SysInstructor) {
            checked.isChecked = data.isSelect
            checked.text = data.deptName
            // If both names are present, the text is "userName/fullName". If only one is present,
            // that one is shown. If userName is empty, fullName is shown even when it is also
            // empty or null.
            txt1.text = if (data.userName.isNullOrEmpty()) {
                data.fullName
            } else if (data.fullName.isNullOrEmpty()) {
                data.userName
            } else {
                "${data.userName}/${data.fullName}"
            }
            // The listener is set again on each bind, so a recycled view acts on the item it
            // currently shows.
            itemView.setOnClickListener {
                checkedOne(data)
            }
        }
    }
}
