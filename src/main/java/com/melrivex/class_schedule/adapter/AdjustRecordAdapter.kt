/*
 * Shows a paged list of adjustment records, each with its course as "[code]name" under R.string.课程
 * and its creation time. Pages arrive through addData, which stores the server total and clears
 * the list on page 1. Scrolling, through doPaging, calls loadMore, which asks the host for the
 * next page via onPaging. The loading flag is set in loadMore and cleared only in addData, so only
 * one request is ever pending. The host must call addData after every onPaging, or paging stops
 * for good.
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
import com.melrivex.class_schedule.data.AdjustRecord
import com.melrivex.class_schedule.databinding.ItemCourseBinding

import java.util.ArrayList

/**
 * Description 调课申请
 */
class AdjustRecordAdapter(
    private var mDataList: ArrayList<AdjustRecord>) :
    RecyclerView.Adapter<AdjustRecordAdapter.ViewHolder>() {
    /**
     * Receives code 0 and the record when a row is tapped.
     */
    var mListener: ((Int, AdjustRecord) -> Unit)? = null
    /**
     * Invoked by loadMore to ask for the next page; the host answers by calling addData.
     */
    var onPaging:(()->Unit)? = null
    /**
     * Server row count from the last addData; it is 0 until the first page arrives.
     */
    private var total = 0
    private var loading = false

    inner class ViewHolder(binding: ItemCourseBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvNum: AppCompatTextView = binding.numText
        val tvName: AppCompatTextView = binding.nameText
        val tvRepair: AppCompatTextView = binding.repairText
    }

    fun loadMore() {
        // For example, with total 45 and 40 rows held, a request is sent. Once 45 rows are held,
        // or while a request is pending, nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            this.onPaging?.invoke()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<AdjustRecord>?, pageNum: Int) {
        this.loading = false
        // A null response sets total to 0, so loadMore stays idle until a later addData reports a
        // larger total.
        this.total = lst?.total ?: 0
        // Page 1 replaces the list, as a refresh does; any other page number appends to it.
        if (pageNum == 1) {
            this.mDataList.clear()
        }
        this.mDataList.addAll(lst?.rows?: arrayListOf())
        this.notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The doPaging callback repeats loadMore's own guard before calling it.
        recyclerView.doPaging { if (itemCount < total && !loading) loadMore() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataBean = mDataList[position]

        holder.tvNum.txtKeyValue(R.string.课程, "[${dataBean.sourceCourseCode}]${dataBean.sourceCourseName}")
        holder.tvName.text = dataBean.createTime.toYDMHMS()

        holder.itemView.setOnClickListener {
            this.mListener?.invoke(0, mDataList[position])
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }
}
