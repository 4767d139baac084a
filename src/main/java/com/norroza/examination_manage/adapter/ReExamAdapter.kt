/*
 * Shows a list of re-exam applications, each row with course, score, study details, exam status
 * and application state, and reports taps through one callback that carries an action code. Data
 * comes in either as a full replacement (addData) or page by page (addPageData). Both clear the
 * loading flag and call notifyDataSetChanged. An observer registered on attach reacts to that
 * change: when the end of the list is on screen it calls loadMore. loadMore fires onPaging only
 * while fewer items than the server total are held and no request is pending.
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
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ReExamPage

class ReExamAdapter(private val mDataList: ArrayList<ReExamPage>) : RecyclerView.Adapter<ReExamAdapter.ViewHolder>() {

    /**
     * 接口回调对象
     */
    var listener: ((Int, ReExamPage) -> Unit)? = null
    /**
     * Called by loadMore to ask for the next page. loading stays true until addData or addPageData
     * runs again, so no second request fires in between.
     */
    var onPaging: (() -> Unit)? = null

    /**
     * Row count reported by the server for the paged query. addData resets it to 0, so itemCount <
     * total is never true and a list loaded that way never pages.
     */
    private var total = 0
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: List<ReExamPage>?) {
        loading = false
        // A null list yields an empty adapter. Zeroing total switches paging off for this data.
        total = 0
        mDataList.clear()
        mDataList.addAll(lst ?: arrayListOf())
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPageData(lst: BaseResList<ReExamPage>, pageNum: Int) {
        loading = false
        total = lst.total ?: 0
        // Page 1 replaces the rows and later pages append. For example, total 25 with 10 rows on
        // page 1 gives itemCount 10, which is below 25, so another page may be requested.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With 20 of 25 rows held and no request pending, onPaging fires. With 25 of 25, or while
        // loading, nothing happens.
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
                // The cast requires a LinearLayoutManager. Any other layout manager throws
                // ClassCastException here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Example: childCount 6 and firstVisibleItem 4 give 10, which is at least
                // itemCount 10, so the end is visible and loadMore runs. A firstVisibleItem of -1
                // means nothing is visible, and that case is skipped.
                if (childCount + firstVisibleItem >= itemCount && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_re_exam_apply,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt0: TextView = view.findViewById(R.id.tvTxt0)
        private val tvScore: TextView = view.findViewById(R.id.tvScore)
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)   //特殊情况
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvTxt3: TextView = view.findViewById(R.id.tvTxt3)
        private val tvExamStatus: TextView = view.findViewById(R.id.tvExamStatus)
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        private val tvCancel: TextView = view.findViewById(R.id.tvCancel)
        private val tvDetails: TextView = view.findViewById(R.id.tvDetails)
        private val tvReApply: TextView = view.findViewById(R.id.tvReApply)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val data = mDataList[pos]
            tvTxt0.text = "${data.courseName}[${data.courseCode}]"
            //分数
            tvScore.text = data.recordBO?.scoreResult ?: "-"
            //特殊情况
            tvTxt1.show(data.recordBO?.exceptionalCase?.isNotEmpty() == true)
            tvTxt1.txtKeyValue(R.string.特殊情况, data.recordBO?.exceptionalCase ?: "-")
            //修读性质
            tvTxt2.txtKeyValue(R.string.修读性质, data.recordBO?.studyMode ?: "-")
            //修读学年学期
            tvTxt3.txtKeyValue(
                R.string.修读学年学期,
                "${data.recordBO?.studentYearName ?: ""}${data.recordBO?.termName ?: "-"}"
            )
            //补考学年学期
            tvTxt3.append("\n${tvTxt3.context.getString(R.string.补考学年学期)}：${data.termStudentYearName}")
            //报名时间
            tvTxt3.append("\n${tvTxt3.context.getString(R.string.报名时间)}：${data.applyTime.toYDMHMS()}")

            //已取消排考/已取消考试资格
            tvExamStatus.txtRes(
                when {
                    // When both flags are set, delFlag wins. If neither is set, -1 is passed and
                    // the view is hidden just below.
                    data.delFlag == 1 -> R.string.已取消排考
                    data.studentDel == 2 -> R.string.已取消考试资格
                    else -> -1
                }
            )
            tvExamStatus.show(data.delFlag == 1 || data.studentDel == 2)

            //报名状态
            tvStatus.txtRes(
                when (data.state) {
                    // Each state sets its own text colour before returning the label. Any other
                    // value, including null, falls to the cancelled label in the description
                    // colour.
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

                    else -> {
                        tvStatus.setTextColor(Color.parseColor(CommonColor.descColor))
                        R.string.取消报名
                    }
                }
            )

            //取消报名，待审核状态
            tvCancel.show(data.state == 0 && data.delFlag != 1)
            //重新报名，未通过状态且在报名时间内
            tvReApply.show(
                data.delFlag != 1 && data.state == 2 && CommonRepository.commonData.serverNowTime() in data.startApplyTime..data.endApplyTime
            )

            //取消报名
            tvCancel.setOnClickListener {
                // Action codes passed to listener: -1 cancel, 1 re-apply, 0 details. The item is
                // looked up by the position captured at bind time.
                listener?.invoke(-1, mDataList[pos])
            }
            //重新报名
            tvReApply.setOnClickListener {
                listener?.invoke(1, mDataList[pos])
            }
            //详情
            tvDetails.setOnClickListener {
                listener?.invoke(0, mDataList[pos])
            }
        }
    }
}
