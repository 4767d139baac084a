/*
 * Shows a paged list of courses to evaluate and asks for further pages. addData replaces the list
 * for page 1 and appends otherwise, stores the server total and clears the loading flag. loadMore
 * calls onPaging only while fewer items are held than that total and no request is pending. The
 * observer registered on attach calls loadMore after each data change whose list end is on screen,
 * so a page that does not fill the screen pulls the next one. Each row shows course, teacher, type
 * and status, and its button and time notice depend on status and server time.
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.EvaluationList

class EvaluationsAdapter(

    private var mDataList: ArrayList<EvaluationList>

) : RecyclerView.Adapter<EvaluationsAdapter.ViewHolder>() {
    var mListener: ((Int, EvaluationList) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: SysBaseList<EvaluationList>, pageNum: Int) {
        loading = false
        // A missing total becomes 0, which stops loadMore from asking for more pages.
        total = lst.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        total = 0
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun loadMore() {

        if (itemCount < total && !loading) {
            // Set before invoking onPaging so further change notifications during the request do
            // not fire it again; only addData clears it.
            loading = true
            onPaging?.invoke()
        }
    }

    private var total = 0
    private var loading = false


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // request the next page when the end of the list is visible after a data change
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast throws if the RecyclerView uses any layout manager other than a
                // LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // With 10 items, first visible position 3 and 7 children, 3 + 7 = 10 ≥ 10, so the
                // last item is visible; a position of -1 means nothing is laid out and no request
                // is made.
                if (childCount + firstVisibleItemPosition >= itemCount) {
                    if (firstVisibleItemPosition >= 0) {
                        loadMore()
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_evaluation_list, parent, false)
        )


    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)

        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)

        private val tvTxt3: TextView = view.findViewById(R.id.tvTxt3)

        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)

        private val tvNoEvaluation: TextView = view.findViewById(R.id.tvNoEvaluation)

        private val btnPost: AppCompatButton = view.findViewById(R.id.btnPost)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            itemView.context.run {
                val s = mDataList[pos]
                // 课程名称
                tvTxt1.text = "${s.theoryPracticeCourseName}[${s.courseCode}]"


                //讲师姓名
                tvTxt2.text =
                    "${getString((R.string.任课教师))}：[${s.teacherEmployeeNumber}]${s.teacherName}"

                //评教课程类型
                tvTxt3.text = "${getString((R.string.评教课程类型))}：${s.courseTypeName}"
                //状态 0=未评价 1=已评价
                tvStatus.setBackgroundResource(
                    if (s.status == 1) R.drawable.ic_is_evaluation else R.drawable.ic_no_evaluation
                )

                tvStatus.txtRes(if (s.status == 1) R.string.已评价 else R.string.未评价)
                // Every status other than 1 marks the view as selected.
                tvStatus.isSelected = s.status != 1

                // Status 1 always shows the button; any other status shows it only while server
                // time lies within startTime..endTime, both ends included.
                val showButton = if (s.status == 1) true else
                    CommonRepository.commonData.serverNowTime() in s.startTime..s.endTime

                // Status 0 gets the evaluate label and every other status gets the view label.
                btnPost.txtRes(
                    if (s.status == 0) R.string.去评价 else R.string.查看
                )

                btnPost.show(showButton)

                //显示请在评教时间内评价

                tvNoEvaluation.show(
                    if (s.status == 0)
                        CommonRepository.commonData.serverNowTime() !in s.startTime..s.endTime
                    else false
                )



                btnPost.setOnClickListener {
                    // pos is the position at bind time, and the item is read from mDataList when
                    // the click happens.
                    mListener?.invoke(pos, mDataList[pos])
                }
            }


        }


    }
}
