/*
 * Shows a paged list of courses, each row with an order number, a bracketed code plus name, and
 * one action button whose text, colour and background depend on the course's auditStatus. Pages
 * arrive through addData, which stores the reported total and clears the loading flag. Scrolling,
 * through doPaging, calls loadMore, which sets that flag and asks onPaging for the next page. A
 * button click hands a status code and the row's item to listener.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R.drawable
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.WaitSelectCoursePage
import com.norroza.study_mode.databinding.ItemRetakeSelectionCourseBinding

class RetakeSelectCourseAdapter(private var mDataList: ArrayList<WaitSelectCoursePage>) :
    RecyclerView.Adapter<RetakeSelectCourseAdapter.ViewHolder>() {

    /**
     * Receives the click code and the row item; while it is null, button clicks do nothing.
     */
    var listener: ((type: Int, item: WaitSelectCoursePage) -> Unit)? = null
    var onPaging: (() -> Unit)? = null
    /**
     * Set when a page is requested and cleared only in addData, so loadMore does not ask again
     * until the previous page has been added.
     */
    private var loading = false
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<WaitSelectCoursePage>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0 // 总条数
        // Page 1 replaces the list and any other page number appends to it. A null response leaves
        // total at 0, which stops further paging.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    /**
     * Requests more only while fewer rows are held than total and no request is pending. With
     * total 25 and 20 rows, it sets loading and calls onPaging. Once page 2 adds 5 rows, 25 < 25
     * fails and paging ends.
     */
    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The block runs whenever doPaging triggers it for this RecyclerView, and leaves the
        // request decision to loadMore.
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    inner class ViewHolder(binding: ItemRetakeSelectionCourseBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: TextView = binding.textOne
        val tvTxt2: TextView = binding.textTwo
        val btnSelect: AppCompatButton = binding.selectButton
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val page = mDataList[pos]
        holder.tvTxt1.txtKeyValue(R.string.课序号, page.taskOrder.toString())
        holder.tvTxt2.txtKeyValue(R.string.课程, "[${page.code}]${page.courseName}")

        // Statuses 3 and 4 get the filled button with white text; every other status gets the
        // outlined button with error-coloured text.
        if (page.auditStatus == 3 || page.auditStatus == 4) {
            holder.btnSelect.txtRes(R.string.重修)
            holder.btnSelect.setTextColor(Color.parseColor(CommonColor.whiteColor))
            holder.btnSelect.setBackgroundResource(drawable.cm_round5_btn_bg)
        } else {
            holder.btnSelect.txtRes(R.string.取消重修)
            holder.btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
            holder.btnSelect.setBackgroundResource(drawable.cm_stroke5_error_btn_bg)
        }

        // Statuses 3 and 4 report code 0 and all others report code 1. The item passed is looked
        // up again by the bound position.
        holder.btnSelect.setOnClickListener {
            listener?.let {
                val status =
                    if (page.auditStatus == 3 || page.auditStatus == 4) 0 /** 重修 */
                    else 1 /** 取消重修 */
                it(status, mDataList[pos])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemRetakeSelectionCourseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDataList.size

}
