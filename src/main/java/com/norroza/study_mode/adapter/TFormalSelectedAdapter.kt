/*
 * Shows a paged list of already selected courses, each row giving the task order and "[code]name"
 * with the select button hidden. Pages arrive through addData, which replaces the list on page 1
 * and appends otherwise, stores the reported total and clears the loading flag. The doPaging
 * callback on the attached RecyclerView and loadMore request another page through onPaging only
 * while fewer rows are held than total and no request is pending. Taps pass the position and item
 * to listener.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.study_mode.R
import com.norroza.study_mode.data.TSelectionCourse

// 已选择的课程列表
class TFormalSelectedAdapter(private var mDataList: ArrayList<TSelectionCourse>) : RecyclerView.Adapter<TFormalSelectedAdapter.ViewHolder>() {
    var listener: ((pos: Int, data: TSelectionCourse) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    private var loading = false
    /**
     * Row count reported with the last page; it becomes 0 when the response is null, which stops
     * further paging.
     */
    private var total = 0

    // 新增数据
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<TSelectionCourse>?, pageNum: Int) {
        // Cleared here so the next loadMore can fire; if addData is never called, loading stays
        // true and paging stops.
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    fun loadMore() {
        // Example: 20 rows held, total 45 and not loading sets loading and calls onPaging; at 45
        // rows nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TFormalSelectedAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_t_selection_exam, parent, false))
    }

    override fun onBindViewHolder(holder: TFormalSelectedAdapter.ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val btnSelect: TextView = view.findViewById(R.id.btnSelect)
        private val llItem: ConstraintLayout = view.findViewById(R.id.llItem)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val data = mDataList[pos]
            llItem.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_one_line_bottom_bg)
            tvTxt1.txtKeyValue(R.string.课序号, data.taskOrder.toString())
            tvTxt2.txtKeyValue(R.string.课程, "[${data.courseCode}]${data.courseName}")
            btnSelect.show(false)

            // Uses the position captured at bind time, which stays current because addData rebinds
            // all rows.
            itemView.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
        }
    }
}
