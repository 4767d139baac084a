/*
 * Displays a paged list of examination plans, each row showing date, weekday, time span, place,
 * student count, courses and invigilator role. Paging works through the same cycle as in
 * ExamStudentsAdapter. The owner sets onPaging and feeds each loaded page to addData. addData
 * resets the loading flag, stores the total and notifies the list. The observer then calls
 * loadMore when the last item is visible. The loading and total fields keep requests from
 * overlapping or running past the reported total.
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
import com.zendeza.android.common_lib.ktx.leftRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.zendeza.android.common_lib.R as CommonR

/**
 * RecyclerView 适配器
 */
class ExaminationPlanAdapter(private var mDataList: ArrayList<ExaminationPlanPage>) :
    RecyclerView.Adapter<ExaminationPlanAdapter.ViewHolder>() {

    /**
     * 定义回调点击事件
     */
    var listener: ((pos: Int, item: ExaminationPlanPage) -> Unit)? = null

    /**
     * 是否正在加载下一页
     */
    private var loading: Boolean = false

    /**
     * 加载下一页
     */
    var onPaging: (() -> Unit)? = null

    /**
     * 数据总数, 防止重复请求
     */
    private var total: Int = 0

    /**
     * 添加数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExaminationPlanPage>?, pageNum: Int) {
        loading = false
        // If the response is missing, total becomes 0, which disables further paging until a page
        // with a total arrives.
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        // A missing rows list appends nothing but still triggers a refresh of the list.
        val rows = lst?.rows ?: arrayListOf()
        mDataList.addAll(rows)
        notifyDataSetChanged()
    }

    //************************************ 加载更多 ****************************************************

    /**
     * 请求加载更多
     */
    fun loadMore() {
        // itemCount here is the adapter's own list size, not the layout manager's.
        if (itemCount < total) {
            if (!loading) {
                loading = true
                onPaging?.invoke()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // For example, 5 children starting at position 15 out of 20 items gives 20 >= 20,
                // so the end is visible.
                if (childCount + firstVisibleItem >= itemCount) {
                    //获取第一个可见的view的位置，即ViewHolder的position
                    if (firstVisibleItem >= 0) {
                        loadMore()
                    }
                }
            }
        })
    }

    /**
     * 获取视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_examination_plan, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * 数据绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    /**
     * 列表项ViewHolder
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvTxt3: TextView = view.findViewById(R.id.tvTxt3)
        private val tvTxt4: TextView = view.findViewById(R.id.tvTxt4)
        private val btnPost: AppCompatButton = view.findViewById(R.id.btnPost)
        private val ivStatus: TextView = view.findViewById(R.id.ivStatus)

        /**
         * 绑定数据
         */
        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            // dayWeek 1 to 7 picks the weekday character resource from 一 through 日 and formats it
            // through 星期值. Any other value passes an empty string, so the date and time range
            // still show. The time span is startTime to endTime, joined by "~".
            tvTxt1.text = "${item.day?.toYMD()} ${
                tvTxt2.context.getString(
                    CommonR.string.星期值, when (item.dayWeek) {
                        1 -> tvTxt2.context.getString(CommonR.string.一)
                        2 -> tvTxt2.context.getString(CommonR.string.二)
                        3 -> tvTxt2.context.getString(CommonR.string.三)
                        4 -> tvTxt2.context.getString(CommonR.string.四)
                        5 -> tvTxt2.context.getString(CommonR.string.五)
                        6 -> tvTxt2.context.getString(CommonR.string.六)
                        7 -> tvTxt2.context.getString(CommonR.string.日)
                        else -> ""
                    }
                )
            } ${item.startTime?.toHM()}~${item.endTime?.toHM()}"

            // Campus is left out when empty, so "B1 R101" shows instead of " B1 R101" with a
            // leading space.
            tvTxt2.text = if (item.campusName.isNullOrEmpty())
                "${item.buildingName} ${item.classroomName}"
            else
                "${item.campusName} ${item.buildingName} ${item.classroomName}"

            tvTxt3.txtKeyValue(R.string.学生人数, "${item.studentNumber}")
            // Courses are joined with a full-width semicolon and no leading separator. Two tasks
            // give "[C1]Math；[C2]Physics". An empty taskList leaves the line blank.
            var content = ""
            item.taskList.forEach {
                content = "$content${if (content.isEmpty()) "" else "；"}[${it.courseCode}]${it.courseName}"
            }
            tvTxt4.text = content

            // The left icons are set on every bind, so a recycled view always carries the icon
            // that matches its row.
            tvTxt1.leftRes(R.drawable.dra_date)
            tvTxt2.leftRes(R.drawable.dra_building)
            tvTxt3.leftRes(R.drawable.dra_stu)
            tvTxt4.leftRes(R.drawable.dra_book)
            // Only invigilatorType 1 is shown as chief invigilator. Every other value falls back
            // to the assistant label, colour and background.
            when (item.invigilatorType) {
                1 -> {
                    ivStatus.txtRes(R.string.主监考)
                    ivStatus.setTextColor(Color.parseColor(CommonColor.warnColor2))
                    ivStatus.setBackgroundResource(R.drawable.dra_status_1)
                }
                else -> {
                    ivStatus.txtRes(R.string.辅监考)
                    ivStatus.setTextColor(Color.parseColor(CommonColor.blueColor2))
                    ivStatus.setBackgroundResource(R.drawable.dra_status_2)
                }
            }
            itemView.setOnClickListener {
                // The item is read from the list at click time, using the position captured when
                // the row was bound.
                listener?.invoke(pos, mDataList[pos])
            }

            // The button is hidden on every bind. Its label is still set, so showing it later
            // needs only a visibility change.
            btnPost.show(false)
            btnPost.txtRes(R.string.查看学生)
        }

    }

    /**
     * This size is what loadMore compares against total.
     */
    override fun getItemCount(): Int {
        return mDataList.size
    }

}
