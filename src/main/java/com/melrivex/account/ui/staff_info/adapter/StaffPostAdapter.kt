/*
 * Lists StaffPost records in item_staff_post rows showing the post name and the department. Below
 * these sits a vertical list of the post's classes, rendered by a nested StaffClassAdapter. The
 * constructor's ArrayList is the one mutated, so addData and clear change the caller's list object
 * directly. setEditable stores a flag and rebinds every row.
 */
package com.melrivex.account.ui.staff_info.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.utils.show
import com.melrivex.account.ui.student_status.model.StaffPost

/**
 * @description:职务列表
 */
class StaffPostAdapter(private var mDataList: ArrayList<StaffPost>) :
    RecyclerView.Adapter<StaffPostAdapter.ViewHolder>() {
    private var editable: Boolean = true

    /**
     * Appends after the existing rows instead of replacing them, then rebinds the whole list.
     */
    fun addData(dataList: ArrayList<StaffPost>) {
        mDataList.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position])
    }

    var mListener: ((data: StaffPost) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_staff_post, parent, false)
        )
    }

    fun clear() {
        mDataList.clear()
    }

    override fun getItemCount(): Int = mDataList.size


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt3 = view.findViewById<TextView>(R.id.tvTxt3) //职务
        private val txt4 = view.findViewById<TextView>(R.id.tvTxt4) //任职单位

        private val llCls = view.findViewById<LinearLayoutCompat>(R.id.llCls) //任职班级
        private val rvCls = view.findViewById<RecyclerView>(R.id.rvCls)

        @SuppressLint("SetTextI18n")
        fun setData(data: StaffPost) {
            val res = itemView.context.resources
            // Fixed runs of leading spaces are prepended before each label, 14 here and 6 on the
            // next line.
            txt3.text = "              " + res.getString(R.string.职务) + "：${data.postName}"
            txt4.text = "      " + res.getString(R.string.任职单位) + "：${data.deptName}"


            // A null list and an empty list both count as having no classes and hide the class
            // section.
            val showCls = data.deptClassTreeBOList?.isNotEmpty() == true
            llCls.show(showCls)
            // A new layout manager and nested adapter are set on every bind. A null class list
            // becomes an empty adapter rather than keeping the previous record's rows.
            rvCls.layoutManager = LinearLayoutManager(itemView.context)
            rvCls.adapter = StaffClassAdapter(data.deptClassTreeBOList ?: emptyList())
        }
    }
}
