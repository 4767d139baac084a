/*
 * Shows pre-selected courses as a paged list whose rows report select, cancel and row taps through
 * one listener. Pages arrive through addData, which replaces the list on page 1 and appends on
 * later pages. Scrolling (the doPaging block) or a direct loadMore call asks for the next page
 * through onPaging. The loading flag links the two: loadMore sets it before calling onPaging and
 * addData clears it, so only one page request is pending at a time.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.SelectionCourse

class PreSelectedAdapter(private var mDataList: ArrayList<SelectionCourse>) :
    RecyclerView.Adapter<PreSelectedAdapter.ViewHolder>() {
    var listener: ((Int, SelectionCourse) -> Unit)? = null//-1:取消预选, 1:正选,0:课程详情

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvTxt3: TextView = view.findViewById(R.id.tvTxt3)
        private val tvTxt4: TextView = view.findViewById(R.id.tvTxt4)
        private val btnSelect: TextView = view.findViewById(R.id.btnSelect)
        private val btnCancel: TextView = view.findViewById(R.id.btnCancel)

        /**设置数据*/
        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val data = mDataList[pos]
            tvTxt1.txtKeyValue(R.string.课序号, "${data.taskOrder}")
            tvTxt2.txtKeyValue(R.string.课程, "[${data.courseCode}]${data.courseName}")
            tvTxt3.txtKeyValue(R.string.开课线, "${data.studentTotal}")
            tvTxt4.txtKeyValue(R.string.已正选, "${data.selectCount}")

            btnSelect.txtRes(R.string.正选)
            btnCancel.txtRes(R.string.取消预选)
            // Each click reads mDataList at the bound position when it happens, so the listener
            // gets the course sitting at that row then.
            btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
            btnCancel.setOnClickListener { listener?.invoke(-1, mDataList[pos]) }
            itemView.setOnClickListener { listener?.invoke(0, mDataList[pos]) }
        }
    }

    private var total = 0//总条数
    private var loading = false//正在加载更多

    /**加载更多回调*/
    var onPaging: (() -> Unit)? = null

    /***
     * 添加数据
     * @param pageNum 页码
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SelectionCourse>?, pageNum: Int) {
        // Cleared first so the next loadMore can fire again; nothing else clears it, so a page
        // request that never reaches addData leaves paging stopped.
        loading = false
        total = lst?.total ?: 0
        // Page 1 is a fresh query, so old rows are dropped before new ones are added; a null
        // response empties the list on page 1, leaves it unchanged on later pages, and sets total
        // to 0.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    /** 加载更多*/
    fun loadMore() {
        // Example: with total 45 and 40 rows loaded, 40 < 45 requests another page; once 45 rows
        // are in, no further request is made.
        if (itemCount < total) {
            if (!loading) {
                loading = true
                onPaging?.invoke()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total) {
                if (!loading) {
                    loadMore()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selection_pop, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mDataList.size
}
