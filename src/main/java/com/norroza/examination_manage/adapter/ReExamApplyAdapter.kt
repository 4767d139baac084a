/*
 * Shows re-exam records as rows in a RecyclerView and loads more pages as the user scrolls.
 * addPageData adds one page of rows and stores the server's total count. After every data change,
 * an observer checks whether the list is scrolled to the end and calls loadMore. loadMore asks for
 * the next page through onPaging only while fewer rows than the total are loaded and no request is
 * pending. addData replaces the whole list and turns paging off.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ReExamPage

/**编辑重修申请适配器
 */
class ReExamApplyAdapter(private val mDataList: ArrayList<ReExamPage>) :
    RecyclerView.Adapter<ReExamApplyAdapter.ViewHolder>() {

    var apply: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: ((Int, ReExamPage) -> Unit)? = null
    /**
     * Stops a second page request while one is pending. loadMore sets it, and both addData and
     * addPageData clear it.
     */
    private var loading = false
    var onPaging: (() -> Unit)? = null
    private var total = 0
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: List<ReExamPage>?) {
        loading = false
        // With total at 0, the check itemCount < total always fails, so loadMore does nothing
        // until addPageData stores a total again.
        total = 0
        mDataList.clear()
        mDataList.addAll(lst ?: arrayListOf())
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun addPageData(lst: BaseResList<ReExamPage>, pageNum: Int) {
        loading = false
        total = lst.total?.toInt() ?: 0
        // Page 1 starts a new list, and later pages are added to the end. For example, with total
        // 25 and pages of 10, after page 2 there are 20 rows and 20 < 25, so page 3 is requested;
        // after that there are 25 rows and paging stops.
        if(pageNum == 1) mDataList.clear()
        mDataList.addAll(lst.rows ?: arrayListOf())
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
        // Only onChanged is handled, which runs after each notifyDataSetChanged call here. The
        // cast fails if the RecyclerView uses a layout manager that is not a LinearLayoutManager.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val manager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val childCount = manager.childCount
                val itemCount = manager.itemCount
                val pos = manager.findFirstVisibleItemPosition() //最上面一个条目
                // findFirstVisibleItemPosition gives -1 when no row is shown, and that case is
                // skipped. For example, if row 5 is the first one visible, 5 rows are on screen
                // and there are 10 items, then 5 + 5 >= 10, so loadMore runs.
                if (pos + childCount >= itemCount && pos >= 0) {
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
            LayoutInflater.from(parent.context).inflate(R.layout.item_re_exam_apply, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt0 = view.findViewById<TextView>(R.id.tvTxt0)
        private val tvScore = view.findViewById<TextView>(R.id.tvScore)
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)
        private val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        private val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        private val tvDetails = view.findViewById<TextView>(R.id.tvDetails)
        private val tvReApply = view.findViewById<TextView>(R.id.tvReApply)
        private val tvExamStatus = view.findViewById<TextView>(R.id.tvExamStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            tvTxt0.text = item.courseName + "[" + item.courseCode + "]"
            tvScore.text = item.recordBO?.scoreResult.toString()
            // delFlag 1 is checked before studentDel 2. When neither is true, -1 is passed, and
            // the next line hides the view.
            tvExamStatus.txtRes(if (item.delFlag == 1) R.string.已取消排考 else if (item.studentDel == 2) R.string.已取消考试资格 else -1)
            tvExamStatus.show(item.delFlag == 1 || item.studentDel == 2)
            tvTxt1.txtKeyValue(R.string.特殊情况, item.recordBO?.exceptionalCase ?: "-")
            tvTxt2.txtKeyValue(R.string.修读性质, item.recordBO?.studyMode ?: "-")
            tvTxt3.txtKeyValue(
                R.string.修读学年学期,
                "${item.recordBO?.studentYearName}${item.recordBO?.termName}"
            )
            // The special-case row appears only when exceptionalCase has text, even though the
            // line above fills it with "-" when it is null.
            tvTxt1.show(!item.recordBO?.exceptionalCase.isNullOrEmpty())
            tvDetails.txtRes(R.string.报名)
            tvDetails.show(item.delFlag != 1)
            // The click callback reads the row at pos when it is clicked, and reports it with
            // action code 0.
            tvDetails.setOnClickListener { listener?.invoke(0, mDataList[pos]) }
            // In this adapter the cancel and re-apply buttons are always hidden.
            tvCancel.show(false)
            tvReApply.show(false)
        }
    }
}
