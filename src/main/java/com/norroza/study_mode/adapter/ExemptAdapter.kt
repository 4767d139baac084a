/*
 * Lists ExemptCourse rows, each with a button that reports taps through listener with code 1, and
 * pages in more rows as the list scrolls. addData replaces the list on page 1, appends on later
 * pages, records the server total and clears the loading flag. loadMore asks onPaging for the next
 * page only while fewer rows are held than the total and no request is pending. Each onPaging
 * request must therefore be answered with addData, or loading stays true and paging stops.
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
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ExemptCourse

import java.util.ArrayList

class ExemptAdapter(private var mDataList: ArrayList<ExemptCourse>) : RecyclerView.Adapter<ExemptAdapter.ViewHolder>() {

    /**
     * 监听器：1->免修按钮点击
     */
    var listener: ((Int, ExemptCourse) -> Unit)? = null
    /**
     * The total from the last response, compared against itemCount to decide whether more pages
     * exist.
     */
    private var total = 0
    /**
     * Set by loadMore and cleared only by addData, so at most one page request is pending at a
     * time.
     */
    private var loading = false
    var onPaging: (() -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExemptCourse>?, pageNum: Int) {
        loading = false
        // A null response sets the total to 0, which stops further paging. With a total of 25 and
        // 10 rows per page, 20 rows satisfy 20 < 25 and trigger a third page; after it, 25 < 25
        // fails.
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This scroll callback repeats the guard that loadMore itself applies before requesting a
        // page.
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_selection_exam, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val exemptCourse = mDataList[pos]
        holder.tvTxt1.txtKeyValue(R.string.课序号, exemptCourse.taskOrder.toString())
        holder.tvTxt2.txtKeyValue(R.string.课程, "[${exemptCourse.courseCode}]${exemptCourse.courseName}")
        holder.btnSelect.txtRes(R.string.免修)
        holder.tvTxt2.show(true)
        // The button is disabled when a check is already pending or the course is already exempt.
        holder.btnSelect.isEnabled = !exemptCourse.existWaitCheckExemption && !exemptCourse.alreadyExemption
        // The lambda captures the bound position and reads the row from the list at click time.
        holder.btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        val btnSelect: AppCompatButton = view.findViewById(R.id.btnSelect)
    }
}
