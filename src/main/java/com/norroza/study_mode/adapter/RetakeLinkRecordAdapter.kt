/*
 * Shows a paged list of RetakeLinkRecord rows from a view-binding layout. It uses the same paging
 * scheme as RetakeLinkAdapter: addData resets loading and total, and loadMore invokes onPaging
 * only while fewer rows than total are loaded. A single listener receives both row taps and
 * pay-button taps, told apart by the first argument.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeLinkRecord
import com.norroza.study_mode.databinding.ItemRetakeSelectionCourseBinding

class RetakeLinkRecordAdapter(
    private var mDataList: ArrayList<RetakeLinkRecord>
) : RecyclerView.Adapter<RetakeLinkRecordAdapter.ViewHolder>() {
    private var total = 0
    private var loading = false
    var listener: ((Int, RetakeLinkRecord) -> Unit)? = null
    var onPaging: (() -> Unit)? = null


    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RetakeLinkRecord>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 clears earlier rows. Later pages append to them.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // The loading flag stays true until the next addData, so each page is requested at most
        // once.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total && !loading) {
                loadMore() // 加载下一页
            }
        }
    }

    inner class ViewHolder(binding: ItemRetakeSelectionCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: TextView = binding.textOne
        val tvTxt2: TextView = binding.textTwo
        val btnSelect: AppCompatButton = binding.selectButton
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val item = mDataList[pos]
        // The row title is the tacheCode in brackets followed by tacheName.
        holder.tvTxt1.text = "[${item.tacheCode}]" + item.tacheName
        // A null titleName gives "-", but the line is hidden for a null or empty titleName anyway.
        holder.tvTxt2.txtKeyValue(R.string.题目名称, item.titleName ?: "-")
        holder.tvTxt2.show(!item.titleName.isNullOrEmpty())
        holder.btnSelect.txtRes(R.string.缴费)
        // The pay button shows only when payTheFees is 1 and auditStatus is 0 or 3.
        holder.btnSelect.visible(item.payTheFees == 1 && (item.auditStatus == 0 || item.auditStatus == 3))
        holder.btnSelect.setOnClickListener {
            // Code 1 means the pay button was tapped. Code 0 below means the row itself was
            // tapped.
            listener?.invoke(1, mDataList[pos])
        }
        holder.itemView.setOnClickListener {
            listener?.invoke(0, mDataList[pos])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The binding supplies textOne, textTwo and selectButton to the holder, so no findViewById
        // lookups are needed.
        val vie = ItemRetakeSelectionCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(vie)
    }

    override fun getItemCount(): Int = mDataList.size
}
