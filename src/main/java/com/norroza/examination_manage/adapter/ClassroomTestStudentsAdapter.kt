/*
 * Lists ClassroomStudents in item_stu_exam_plan rows with the same paging contract as the exam
 * list. addData resets the list on page 1 and appends later pages. loadMore fires onPaging while
 * the rows held are below total and no request is pending. The attach-time observer calls loadMore
 * whenever a data change leaves the last row visible. Taps anywhere on a row go to listener with
 * its position and record.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.clearDraw
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ClassroomStudents

class ClassroomTestStudentsAdapter(private var mDataList: ArrayList<ClassroomStudents>) : RecyclerView.Adapter<ClassroomTestStudentsAdapter.ViewHolder>() {

    /**
     * Blocks another onPaging call until addData delivers the requested page.
     */
    private var loading = false
    private var total = 0
    var onPaging: (() -> Unit)? = null
    var listener: ((pos: Int, b: ClassroomStudents) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ClassroomStudents>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: with total 12 and 12 rows held, paging stops even though the last row is
        // visible.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visibleChildCount = lm.childCount
                val totalItemCount = lm.itemCount
                val firstVisibleItem = lm.findFirstVisibleItemPosition()
                // The list end is on screen when the visible row count plus the first visible
                // position reaches the item count.
                if (visibleChildCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_stu_exam_plan, parent, false).run { ViewHolder(this) }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt0 = view.findViewById<TextView>(R.id.tvTxt0)
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val n = mDataList[pos]
            n.apply {
                // Shows userName alone when fullName is null or empty, and userName/fullName
                // otherwise.
                tvTxt0.text = if (fullName.isNullOrEmpty()) userName else "$userName/${fullName}"
                tvTxt0.setTextColor(Color.parseColor(CommonColor.blackColor))
                // A missing student number shows as -.
                tvTxt1.txtKeyValue(R.string.学号, studentNumber ?: "-")
                tvTxt2.txtKeyValue(R.string.班级, className)
                // The fourth line is hidden for every student.
                tvTxt3.show(false)

                // The badge appears only when slowState is 2, but its text is set on every bind
                // whether the badge is shown or not.
                tvStatus.show(slowState == 2)
                tvStatus.txtRes(R.string.缓考)
            }

            tvTxt0.clearDraw()
            tvTxt1.clearDraw()
            tvTxt2.clearDraw()
            tvTxt3.clearDraw()

            // The whole row view is the click target, and the listener receives the position
            // captured at bind time.
            itemView.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }

        }
    }
}
