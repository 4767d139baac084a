/*
 * Shows exam application records in a RecyclerView. Rows arrive either as a full replacement
 * through addData or as server pages through addPageData. When a data change leaves the last row
 * on screen and the server reports more rows, the adapter asks the host for the next page through
 * onPaging. Each bind works out status text, colours and which action buttons show, and sends taps
 * to listener. loadMore sets loading and only the two add methods clear it, so every onPaging call
 * must be answered by one of them or paging stops.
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.SlowExamPage

/**
 * 缓考申请列表
 */
class SlowExamAdapter(private val mDataList: ArrayList<SlowExamPage>)
    : RecyclerView.Adapter<SlowExamAdapter.ViewHolder>() {

    var onPaging: (() -> Unit)? = null //上拉加载列表
    /**
     * Receives an action code and the row: -1 means cancel, 0 means details and 1 means apply or
     * reapply.
     */
    var listener: ((Int, SlowExamPage) -> Unit)? = null
    /**
     * Server-reported row count. addData sets it to 0, so loadMore never pages after a full
     * replacement.
     */
    private var total = 0
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: List<SlowExamPage>?) {
        this.loading = false
        total = 0
        mDataList.clear()
        mDataList.addAll(lst ?: arrayListOf())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPageData(lst: BaseResList<SlowExamPage>, pageNum: Int) {
        this.loading = false
        this.total = lst.total ?: 0
        // Page 1 replaces the list and later pages are appended, so delivering the same page twice
        // duplicates its rows.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With 20 rows loaded and a total of 45, this requests a page. Once all 45 are loaded, or
        // while a request is pending, it does nothing.
        if (itemCount < total && !loading) {
            loading = true //避免重复请求
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // 监听数据的变化
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleCount = layoutManager.childCount //当前屏幕可见 item 个数
                val totalCount = layoutManager.itemCount //总 item 个数
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() //第一个可见 item 的位置
                // With the first visible row at 15, 5 rows visible and 20 rows in total, 15 + 5 >=
                // 20 requests a page. With no rows shown the position is -1, so nothing is
                // requested.
                if (firstVisibleItemPosition + visibleCount >= totalCount && firstVisibleItemPosition >= 0) { //滚动到底部
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_re_exam_apply, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt0 = view.findViewById<TextView>(R.id.tvTxt0) //课程
        private val tvScore = view.findViewById<TextView>(R.id.tvScore)
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1) //学年学期
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2) //考试轮次
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3) //考试日期、时间
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus) //审核状态
        private val tvCancel = view.findViewById<TextView>(R.id.tvCancel) //取消报名
        private val tvDetails = view.findViewById<TextView>(R.id.tvDetails) //查看详情
        private val tvReApply = view.findViewById<TextView>(R.id.tvReApply) //重新报名
        private val tvExamStatus = view.findViewById<TextView>(R.id.tvExamStatus) //考试状态

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            tvTxt0.text = item.courseName + "[" + item.courseCode + "]"
            tvScore.text = ""
            tvTxt1.txtKeyValue(R.string.学年学期, item.termStudentYearName)
            tvTxt2.txtKeyValue(R.string.考试轮次, item.examRoundsName ?: "-")
            tvTxt3.txtKeyValue(R.string.考试日期, item.fullDate?.toYMD() ?: "-")
            // Adds the exam time as a second line under the date that txtKeyValue just set.
            tvTxt3.append("\n" + tvTxt3.context.getString(R.string.考试时间) + "：" + (item.examTime ?: "-"))
            // A null state means no application exists, so the term and round lines are hidden.
            tvTxt1.show(item.state != null)
            tvTxt2.show(item.state != null)
            tvExamStatus.txtRes(
                when {
                    item.delFlag == 1 -> R.string.已取消排考
                    item.studentDel == 2 -> R.string.已取消考试资格
                    else -> -1
                }
            )
            // When neither cancellation applies, txtRes gets -1 and this line hides the view.
            tvExamStatus.show(item.delFlag == 1 || item.studentDel == 2)
            if (item.applyTime > 0) {
                tvTxt3.append("\n" + tvTxt3.context.getString(R.string.报名时间) + "：" + item.applyTime.toYDMHMS())
            }
            // Views are reused between rows, so the label is reset here before the else branch
            // below may change it to the apply label.
            tvReApply.txtRes(R.string.重新报名)
            tvStatus.txtRes(
                when (item.state) {
                    /**审核状态（1=通过，2=不通过，0=待审核,3=取消）*/
                    0 -> {
                        tvStatus.setTextColor(Color.parseColor(CommonColor.warnColor))
                        R.string.待审核
                    }

                    1 -> {
                        tvStatus.setTextColor(Color.parseColor(CommonColor.successColor))
                        R.string.通过
                    }

                    2 -> {
                        tvStatus.setTextColor(Color.parseColor(CommonColor.errColor))
                        R.string.未通过
                    }

                    3 -> {
                        tvStatus.setTextColor(Color.parseColor(CommonColor.descColor))
                        R.string.取消报名
                    }

                    else -> {
                        tvReApply.txtRes(R.string.报名)
                        -1
                    }
                }
            )
            tvDetails.show(item.state != null) //查看详情
            // Cancelling is offered only while review is pending (state 0) and neither the exam
            // nor the student's eligibility was cancelled.
            tvCancel.show(item.state != null
                    && item.state == 0
                    && item.delFlag != 1
                    && item.studentDel != 2) //取消申请
            tvReApply.show(let {
                if ((item.state == null || item.state == 2) && item.delFlag != 1 && item.studentDel != 2) {
                    // One hour is 60 * 60_000 ms, so the window opens noApplyTime hours before
                    // startApplyTime. For example, 10,000,000 minus 2 hours (7,200,000) gives
                    // 2,800,000.
                    val startTime = item.startApplyTime - (item.noApplyTime * 60 * 60_000)
                    val endTime = item.endApplyTime
                    // The window is checked against server time rather than the device clock.
                    val serverNowTime = CommonRepository.commonData.serverNowTime()
                    val show = (startTime <= serverNowTime && serverNowTime <= endTime)
                    show
                } else { //若已取消报名则不可重新报名
                    false
                }
            }) //重新报名
            tvCancel.setOnClickListener {
                // The row is looked up again at click time by the position captured when the row
                // was bound.
                listener?.invoke(-1, mDataList[pos])
            }
            tvDetails.setOnClickListener {
                listener?.invoke(0, mDataList[pos])
            }
            tvReApply.setOnClickListener {
                listener?.invoke(1, mDataList[pos])
            }
        }
    }
}
