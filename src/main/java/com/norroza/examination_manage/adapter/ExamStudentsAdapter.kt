/*
 * Displays a paged list of exam students in a RecyclerView and asks the owner for further pages.
 * The owner sets onPaging and calls addData with each page it loads. After each
 * notifyDataSetChanged, the observer registered in onAttachedToRecyclerView checks whether the
 * visible rows reach the end of the list. If they do, it calls loadMore. The loading and total
 * fields together let only one request be outstanding at a time, and only while fewer rows are
 * held than the server reports.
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
import com.norroza.examination_manage.data.ExamStudent

/**
 * RecyclerView 适配器
 */
class ExamStudentsAdapter(private var mDataList: ArrayList<ExamStudent>) :
    RecyclerView.Adapter<ExamStudentsAdapter.ViewHolder>() {

    /**
     * 定义回调点击事件
     */
    var listener: ((pos: Int, item: ExamStudent) -> Unit)? = null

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
    fun addData(lst: BaseResList<ExamStudent>?, pageNum: Int) {
        // Clearing the flag here is what lets loadMore send the next request once this page has
        // arrived.
        loading = false
        // A null response sets total to 0, so later loadMore calls never page, because itemCount <
        // 0 is false.
        total = lst?.total ?: 0
        // Page 1 is treated as a refresh, so old rows are dropped instead of appended.
        if (pageNum == 1) {
            mDataList.clear()
        }
        val rows = lst?.rows ?: arrayListOf()
        mDataList.addAll(rows)
        notifyDataSetChanged()
    }

    //************************************ 加载更多 ****************************************************

    /**
     * 请求加载更多
     */
    fun loadMore() {
        // With total 25 and 20 rows held, a request is made; with 25 held, none is.
        if (itemCount < total) {
            // This guards against a second onPaging call while a page is still in flight, for
            // example when the list changes twice before addData runs.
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
                // The RecyclerView must use a LinearLayoutManager or a subclass of it; any other
                // manager makes this cast throw.
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // With 8 children, first visible 12 and 20 items, 8 + 12 >= 20, so the list end is
                // on screen and loadMore is tried.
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
            .inflate(R.layout.item_stu_exam_plan, parent, false)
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

        private val tvTxt0: TextView = view.findViewById(R.id.tvTxt0)
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvTxt3: TextView = view.findViewById(R.id.tvTxt3)
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)

        /**
         * 绑定数据
         */
        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            // With userName "s01" and no fullName the row shows "s01"; with fullName "A" it shows
            // "s01/A".
            tvTxt0.text = if (item.fullName.isNullOrEmpty()) item.userName else "${item.userName}/${item.fullName}"
            tvTxt0.setTextColor(Color.parseColor(CommonColor.blackColor))
            tvTxt1.txtKeyValue(R.string.学号, item.studentNumber)
            tvTxt2.txtKeyValue(R.string.班级, item.className)
            val content = "[${(item.courseCode)}]${item.courseName}"
            tvTxt3.txtKeyValue(R.string.课程, content)
            // This must follow txtKeyValue, which sets the text, so that the seat number lands on
            // a second line after the course.
            tvTxt3.append("\n${tvTxt3.context.getString(R.string.座位号)}：${item.seatNumber}")
            // The status label shows only when examSlowState is 1.
            tvStatus.show(item.examSlowState == 1)
            tvStatus.txtRes(R.string.缓考)
            //清除图标
            tvTxt0.clearDraw()
            tvTxt1.clearDraw()
            tvTxt2.clearDraw()
            tvTxt3.clearDraw()

            // The position is captured at bind time. notifyDataSetChanged rebinds the rows, so it
            // is kept current.
            itemView.setOnClickListener {
                listener?.invoke(pos, mDataList[pos])
            }
        }

    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
