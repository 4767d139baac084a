/*
 * Shows a paged list of StopRecord rows, each with a course line and a formatted creation time,
 * and reports taps through mListener. addData stores the server total, replaces the list on page 1
 * or appends on later pages, and clears the loading flag. loadMore and the scroll hook set by
 * doPaging call onPaging only while fewer rows are shown than total and no page is pending. The
 * caller must answer each onPaging with an addData call, since only addData resets loading.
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
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.StopRecord
import com.melrivex.class_schedule.databinding.ItemCourseBinding

class StopRecordAdapter(private var mDataList: ArrayList<StopRecord>) :
    RecyclerView.Adapter<StopRecordAdapter.ViewHolder>() {

    var mListener: ((Int, StopRecord) -> Unit)? = null
    /**
     * Set by loadMore and cleared only by addData, so a second page request cannot start while one
     * is pending.
     */
    private var loading: Boolean = false
    /**
     * Total row count from the last response; a null response makes it 0, which stops further
     * paging.
     */
    private var total: Int = 0
    var onPaging: (() -> Unit)? = null


    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<StopRecord>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 replaces the list and other pages append, e.g. 10 rows plus a page 2 of 10 rows
        // gives 20.
        if (pageNum == 1) {
            mDataList.clear()
        }
        val list = lst?.rows ?: arrayListOf()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun loadMore() {
        // Example: 20 rows shown with total 35 requests another page; at 35 rows it stops.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }


    override fun getItemCount() = mDataList.size


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Uses the same guard as loadMore, so scrolling near the end cannot fire duplicate
        // requests.
        recyclerView.doPaging { if (itemCount < total && !loading) loadMore() }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = mDataList[position]
        holder.tvNum.txtKeyValue(
            R.string.课程,
            "[${record.courseCode}]${record.courseName}"
        )
        holder.tvName.text = record.createTime.toYDMHMS()

        holder.itemView.setOnClickListener {
            // The listener always receives 0 as its first argument, plus the record at the
            // position captured during binding.
            mListener?.invoke(0, mDataList[position])
        }
    }

    inner class ViewHolder(binding: ItemCourseBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvNum: AppCompatTextView = binding.numText
        val tvName: AppCompatTextView = binding.nameText
        val tvRepair: AppCompatTextView = binding.repairText
    }


}
