/*
 * Shows a paged list of RetakeRecordPage rows with the same page handling as the course list:
 * addData replaces or appends by page number and clears the loading flag, and loadMore calls
 * onPaging while rows remain. Paging is started from a scroll callback that common_lib's doPaging
 * attaches to the RecyclerView on attach. Each row shows the task order and the code-plus-name
 * course line, plus a button shown only for some fee and audit states. listener receives 1 for a
 * button tap and 0 for a tap on the row itself.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.visible
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeRecordPage

/**
 *     desc   : 重修课程申请记录适配器
 */
class RetakeCourseRecordAdapter(private var mDataList: ArrayList<RetakeRecordPage>) :
    RecyclerView.Adapter<RetakeCourseRecordAdapter.ViewHolder>() {

    //data
    private var total: Int = 0
    /**
     * Raised by loadMore and cleared only by addData, so only one page request is pending at a
     * time.
     */
    private var loading = false

    //callback
    var listener: ((Int, RetakeRecordPage) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    //util
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RetakeRecordPage>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 clears the list; other page numbers append without checking for rows already
        // held.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: total 12 with 10 rows held requests once; a second call before addData sees
        // loading set and does nothing.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.apply { this() }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        //滑动到底部自动触发分页
        recyclerView.doPaging { if (itemCount < total && !loading) loadMore() }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_retake_exam, parent, false))
    }

    override fun getItemCount(): Int = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        val btnSelect: AppCompatButton = view.findViewById(R.id.btnSelect)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            mDataList[pos].apply {
                tvTxt1.txtKeyValue(resId = R.string.课序号, str = taskOrder.toString())
                tvTxt2.txtKeyValue(resId = R.string.课程, str = "[$code]$courseName")
                // Shown only when payTheFees is 1 and auditStatus is 0 or 3; payTheFees 1 with
                // auditStatus 2 hides it.
                btnSelect.visible(payTheFees == 1 && (auditStatus == 0 || auditStatus == 3))
                // Always set to the same label, whether or not the button is shown.
                btnSelect.txtRes(id = R.string.缴费)
                // Click handlers are set again on each bind, so a recycled row reports its current
                // position.
                btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
                itemView.setOnClickListener { listener?.invoke(0, mDataList[pos]) }
            }
        }
    }
}
