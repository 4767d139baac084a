/*
 * Shows a paged list of students in a RecyclerView as a header row followed by three text columns.
 * addData loads each page, replacing the list on page 1 and appending otherwise, and records the
 * total. An observer registered on attach runs after each full data change and calls loadMore when
 * the list end is visible. loadMore calls onPaging only while fewer rows are held than the total
 * and no request is pending, and the caller must answer through addData to clear that pending
 * state.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.norroza.practice_link.data.model.ClassStudents
import com.norroza.practice_link.databinding.ItemLinkStudentsBinding

class PracticeStudentsAdapter(private var mDataList: ArrayList<ClassStudents>) :
    RecyclerView.Adapter<PracticeStudentsAdapter.ViewHolder>() {

    /**
     * Cleared by addData, so paging resumes only after a page has arrived.
     */
    private var loading = false
    private var total = 0
    var mListener: ((Int, ClassStudents) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ClassStudents>?, pageNum: Int) {
        loading = false
        // A null response sets this to 0 and adds no rows, which ends paging.
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: total 30 with 30 rows held means no request.
        if (mDataList.size < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The local total counts the header plus the data rows.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val vCount = layoutManager.childCount
                val total = layoutManager.itemCount
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // True when the last visible position reaches the final item; firstPosition is -1
                // when nothing is laid out.
                if (vCount + firstPosition >= total) {
                    if (firstPosition >= 0) loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 is the header row
        if (position == 0) {
            // Only the header sets this background; the header has its own view type, so its view
            // is never reused for data rows.
            holder.itemView.setBackgroundColor(Color.parseColor("#EFEFEF"))
        } else {
            // Offset by one for the header.
            val bean = mDataList[position - 1]
            holder.tvTxt1.text = bean.studentNumber?:"-"
            holder.tvTxt2.text = bean.userName
            holder.tvTxt3.text = bean.className
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLinkStudentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // The header row uses its own view type so header and data views are never swapped
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    // One extra item for the header row when there is data
    override fun getItemCount(): Int {
        // No data means no header row.
        return if (mDataList.isEmpty()) 0 else mDataList.size + 1
    }

    inner class ViewHolder(binding: ItemLinkStudentsBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.tvTxt1
        val tvTxt2: AppCompatTextView = binding.tvTxt2
        val tvTxt3: AppCompatTextView = binding.tvTxt3
    }

}
