/*
 * Lists RepairRecord entries in the same course-card layout as the repair course list. Here the
 * course and class text goes into the number view and the formatted apply time into the name view;
 * the repair text view is never touched. Paging follows the same cycle: the doPaging callback
 * calls loadMore, which raises onPaging only while the list is shorter than total and no page is
 * pending. addData then resets loading, stores the new total, and either clears the list on page 1
 * or appends to it.
 */
package com.melrivex.class_schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.RepairRecord
import com.melrivex.class_schedule.databinding.ItemCourseBinding

class RepairRecordAdapter(private val mDataList: ArrayList<RepairRecord>) : RecyclerView.Adapter<RepairRecordAdapter.ViewHolder>() {

    /**
     * Only a tap on the whole row is wired up, and it reports 0 with the tapped record.
     */
    var mListener: ((Int, RepairRecord) -> Unit)? = null

    inner class ViewHolder(binding: ItemCourseBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvNum: AppCompatTextView = binding.numText
        val tvName: AppCompatTextView = binding.nameText
        val tvRepair: AppCompatTextView = binding.repairText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCourseBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val res = mDataList[position]
        val context = holder.itemView.context
        val nameStr = StringBuffer()
            .append("${context.getString(R.string.课程)}：[${res.courseCode}]${res.theoryPracticeCourseName}")
            .append("\n${context.getString(R.string.班级)}：${res.className}")
        // The two text views are filled crosswise to their names: tvNum carries the two-line
        // course and class text, and tvName carries the apply time.
        holder.tvNum.text = nameStr.toString()
        holder.tvName.text = res.applyTime.toYDMHMS()
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }
    }


    /**
     * 数据加载更多
     */
    private var loading = false
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RepairRecord>?, pageNum: Int) {
        loading = false
        // A null response sets total to 0, which ends paging.
        total = lst?.total ?: 0
        // Page 1 replaces the current rows; later pages are appended after them.
        if (pageNum == 1) {
            mDataList.clear()
        }
        val rows = lst?.rows ?: arrayListOf()
        mDataList.addAll(rows)
        notifyDataSetChanged()
    }

    var onPaging: (() -> Unit)? = null
    fun loadMore() {
        // Example: with total 30, 30 items held and nothing pending, the check fails and no
        // further page is requested.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total && !loading)
                loadMore()
        }
    }

}
