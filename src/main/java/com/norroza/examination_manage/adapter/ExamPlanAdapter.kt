/*
 * A RecyclerView adapter that lists a student's exam schedule rows page by page. It uses the same
 * addData, observer and loadMore paging cycle as the hall list: page 1 replaces the rows, later
 * pages append, and onPaging fires only while fewer rows than total are held and no request is
 * pending. Each row shows the course, the date with weekday and time range, the location, an
 * optional seat number and an optional 缓考 marker. The whole row is clickable.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.clearDraw
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.txtSpan
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.StuExamPlanPage
import com.zendeza.android.common_lib.R as CommonR

class ExamPlanAdapter(
    private val mDataList: ArrayList<StuExamPlanPage>
) : RecyclerView.Adapter<ExamPlanAdapter.ViewHolder>() {

    /**
     * Invoked with the bound position and its row when any part of the row is tapped.
     */
    var listener: ((Int, StuExamPlanPage) -> Unit)? = null

    /**
     * Set by loadMore and cleared by addData, so a page request that never calls addData blocks
     * all later paging.
     */
    private var loading: Boolean = false
    private var total: Int = 0
    var onPaging: (() -> Unit)? = null


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Throws ClassCastException unless the list uses a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val pastVisibleItemCount = layoutManager.findFirstVisibleItemPosition()
                // The last visible index reaching the item count means the end is on screen. A
                // first position of -1 (nothing laid out) is excluded.
                if (visibleItemCount + pastVisibleItemCount >= totalItemCount && pastVisibleItemCount >= 0) {
                    loadMore()
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<StuExamPlanPage>?, pageNum: Int) {
        loading = false
        // A null response counts as a total of 0 and ends paging.
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // For example, with a total of 30 and 30 rows held, nothing is requested.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_examination_plan, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val tvTxt4 = view.findViewById<TextView>(R.id.tvTxt4)
        private val btnPost = view.findViewById<AppCompatButton>(R.id.btnPost)
        private val ivStatus = view.findViewById<TextView>(R.id.ivStatus)
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val bean = mDataList[pos]
            // The color is set on every bind because recycled row views may carry other styling.
            tvTxt1.setTextColor(Color.parseColor(CommonColor.blackColor))
            tvTxt1.txtSpan("${bean.courseName}[${bean.courseCode}]", "${bean.courseName}[${bean.courseCode}]", 1.2f)
            tvTxt1.clearDraw()
            // Maps dayWeek 1 through 7 to the weekday string resources, from 一 for 1 to 日 for 7,
            // e.g. 3 gives 三. Any other value fills the 星期值 format with an empty string.
            val s = "${bean.day.toYMD()} ${tvTxt2.context.getString(CommonR.string.星期值, when (bean.dayWeek) {
                1 -> tvTxt2.context.getString(CommonR.string.一)
                2 -> tvTxt2.context.getString(CommonR.string.二)
                3 -> tvTxt2.context.getString(CommonR.string.三)
                4 -> tvTxt2.context.getString(CommonR.string.四)
                5 -> tvTxt2.context.getString(CommonR.string.五)
                6 -> tvTxt2.context.getString(CommonR.string.六)
                7 -> tvTxt2.context.getString(CommonR.string.日)
                else -> ""
            })} ${bean.startTime.toHM()}~${bean.endTime.toHM()}"
            tvTxt2.text = s
            // A null buildingName is written as empty text rather than being left out.
            tvTxt3.text = if (bean.campusName.isNullOrEmpty()) {
                "${bean.buildingName ?: ""} ${bean.classroomName}"
            } else {
                "${bean.campusName} ${bean.buildingName ?: ""} ${bean.classroomName}"
            }
            // The seat text is set even when the view is hidden on the next line.
            tvTxt4.txtKeyValue(R.string.座位号, bean.seatNumber.toString())
            // For example, seat 12 with hideSeat 0 is shown. Seat 0, or hideSeat 1, hides it.
            tvTxt4.show(bean.seatNumber > 0 && bean.hideSeat != 1)
            tvTxt2.leftRes(R.drawable.dra_date)
            tvTxt3.leftRes(R.drawable.dra_building)
            tvTxt4.leftRes(R.drawable.dra_stu)
            // Only examSlowState 1 shows the 缓考 label. Other values hide it.
            tvStatus.show(bean.examSlowState == 1)
            tvStatus.txtRes(R.string.缓考)
            ivStatus.show(false)
            // The row itself takes clicks here, since btnPost is hidden for this list.
            itemView.setOnClickListener {
                listener?.invoke(pos, mDataList[pos])
            }
            btnPost.show(false)
        }

    }
}
