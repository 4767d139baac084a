/*
 * Shows a paged list of received evaluations, where each row has a view button that reports the
 * row's position and item. The caller sends each page to addData, which replaces the rows when
 * pageNum is 1 and otherwise appends them, records the server total and resets the in-flight flag.
 * The observer registered on attach runs after every full data change and, when the last row is
 * visible, calls loadMore. loadMore calls onPaging only while fewer rows are held than the total
 * and no request is pending, so paging stalls unless each request ends in addData.
 */
package com.melrivex.teaching_evaluation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.ktx.txtRes
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.ReceivedEvaluation

class MyEvaluationAdapter(private var mDataList: ArrayList<ReceivedEvaluation>) : RecyclerView.Adapter<MyEvaluationAdapter.ViewHolder>() {
    var mListener: ((pos: Int, ReceivedEvaluation) -> Unit?)? = null
    var onPaging: (() -> Unit)? = null
    /**
     * Server-side row count from the last page, with 0 when absent or after clear, so loadMore
     * requests nothing.
     */
    private var total = 0
    /**
     * Set by loadMore and cleared only by addData, so it blocks duplicate page requests while one
     * is pending.
     */
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: SysBaseList<ReceivedEvaluation>, pageNum: Int) {
        loading = false
        total = lst.total ?: 0
        if (pageNum == 1) mDataList.clear()
        // A null rows value counts as an empty page, but the change is still notified so that the
        // end-of-list check runs.
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        total = 0
        mDataList.clear()
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only onChanged is overridden, so only notifyDataSetChanged calls, as in addData and
        // clear, trigger the end-of-list check.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast throws if the RecyclerView uses a layout manager other than
                // LinearLayoutManager.
                val lv = recyclerView.layoutManager as LinearLayoutManager
                val childCount = lv.childCount
                val itemCountAll = lv.itemCount
                val firstVisibleItem = lv.findFirstVisibleItemPosition()
                // For example, with first visible position 8, 5 children shown and 13 items, 8+5
                // equals 13 and loadMore runs. A first position of -1 means nothing is laid out,
                // so no page is requested.
                if ((firstVisibleItem + childCount) >= itemCountAll && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }

    fun loadMore() {
        // With 20 rows held and a total of 35, a page is requested. Once 35 rows are held, no more
        // pages are requested.
        if (itemCount < total) {
            if (!loading) {
                loading = true
                onPaging?.invoke()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_evaluation, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvScore: TextView = view.findViewById(R.id.tvScore)
        private val btnPost: AppCompatButton = view.findViewById(R.id.btnPost)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val context = itemView.context
            val item = mDataList[pos]
            // Course name followed by its code in square brackets.
            tvTxt1.text = "${item.theoryPracticeCourseName}[${item.courseCode}]"
            val a1 = context.getString(R.string.评价轮次) + "：${item.roundName}"
            val a2 = "\n" + context.getString(R.string.评价主体) + "：${item.subjectName}"
            val a3 = "\n" + context.getString(R.string.参评人数) + "：${item.joinCount}"
            // The round, subject and participant count each appear on their own labelled line.
            tvTxt2.text = a1 + a2 + a3
            tvScore.text = item.averageScore
            btnPost.txtRes(R.string.查看)

            btnPost.setOnClickListener {
                // The position is captured at bind time and the item is read again when clicked.
                mListener?.invoke(pos, mDataList[pos])
            }
        }
    }
}
