/*
 * Shows classroom exams in a list and drives paging for it. Data arrives either all at once
 * through addData, which sets total to 0 and so turns paging off, or page by page through
 * addPageData, which stores the server total and clears the list on page 1. loadMore asks the host
 * for the next page through onPaging. The loading flag blocks repeat requests until the next
 * addData or addPageData call. Once the adapter is attached, a data observer calls loadMore after
 * each full refresh whose last row is already on screen, so a short page keeps fetching.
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
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.txtSpan
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.StuClassroomExam

class ClassroomExamAdapter(private var mDataList: ArrayList<StuClassroomExam>) :
    RecyclerView.Adapter<ClassroomExamAdapter.ViewHolder>() {

    /**
     * Called with the bound position and its item when a row is tapped.
     */
    var listener: ((Int, StuClassroomExam) -> Unit)? = null

    /**
     * True from a loadMore request until data next arrives, so duplicate page requests are
     * blocked.
     */
    private var loading = false
    /**
     * Total row count reported by the server; 0 means there are no further pages.
     */
    private var total = 0
    var onPaging: (() -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: List<StuClassroomExam>?) {
        loading = false
        total = 0
        mDataList.clear()
        mDataList.addAll(lst ?: ArrayList())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPageData(lst: BaseResList<StuClassroomExam>, pageNum: Int) {
        loading = false
        total = lst.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: with total 45, 20 rows shown and nothing loading, loading is set and onPaging
        // runs once; with 45 rows shown, or with total 0, nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.run { this() }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 数据变化后若已显示到末尾，则继续加载下一页
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast needs a LinearLayoutManager; any other layout manager throws here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // Example: first visible 0 with 8 children and 8 items gives 8 >= 8, so the end is
                // on screen and the next page is requested; a first visible position of -1 means
                // nothing is visible, so no request is made.
                if ((firstVisibleItem + childCount) >= itemCount && firstVisibleItem >= 0)
                    loadMore()
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_examination_plan, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    /**
     * 课堂考试列表项
     * @constructor
     */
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
            val obj = mDataList[pos]
            tvTxt1.setTextColor(Color.parseColor(CommonColor.blackColor))
            tvTxt1.txtSpan(
                "${obj.theoryPracticeCourseName}" + "[${obj.theoryPracticeCourseCode}]",
                "${obj.theoryPracticeCourseName}" + "[${obj.theoryPracticeCourseCode}]", 1.2f
            )
            tvTxt1.clearDraw()
            // Joins the date, the weekday and the time range; dayWeek 1 to 6 each pick their own
            // string, while 7 and any unexpected value share the 日 string.
            tvTxt2.text =
                "${obj.fullDate.toYMD()} ${
                    tvTxt2.context.getString(
                        com.zendeza.android.common_lib.R.string.星期值,
                        when (obj.dayWeek) {
                            1 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.一)
                            2 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.二)
                            3 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.三)
                            4 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.四)
                            5 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.五)
                            6 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.六)
                            7 -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.日)
                            else -> tvTxt2.context.getString(com.zendeza.android.common_lib.R.string.日)
                        }
                    )
                } ${obj.startTime.toHM()}~${obj.endTime.toHM()}"
            // A null or empty placeName shows the 上课地点 string instead.
            tvTxt3.text = obj.placeName.let { if (it.isNullOrEmpty()) tvTxt3.context.getString(R.string.上课地点) else it }
            tvTxt2.leftRes(R.drawable.dra_date)
            tvTxt3.leftRes(R.drawable.dra_building)
            // These views are set on every bind so that recycled rows never keep the state of
            // another item.
            tvTxt4.show(false)
            // The 缓考 label is visible only when slowState is 2, but its text is set on every bind.
            tvStatus.show(obj.slowState == 2)
            tvStatus.txtRes(R.string.缓考)
            ivStatus.show(false)
            btnPost.show(false)
            itemView.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
        }

    }
}
