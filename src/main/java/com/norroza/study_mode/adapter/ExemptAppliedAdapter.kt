/*
 * Lists ExemptAppliedCourse rows, showing each course's code and name and its creation time.
 * Paging works as in ExemptAdapter: addData replaces or appends rows and clears loading, and
 * loadMore calls onPaging only while rows remain and no request is pending. Binding is delegated
 * to the inner ViewHolder.setData. Being inner lets the holder read the adapter's mDataList and
 * listener, and report button taps with code 0 and row taps with code 1.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ExemptAppliedCourse

import java.util.ArrayList

class ExemptAppliedAdapter(private var mDataList: ArrayList<ExemptAppliedCourse>) : RecyclerView.Adapter<ExemptAppliedAdapter.ViewHolder>() {

    /**
     * The total from the last addData, checked against itemCount before a page is requested.
     */
    private var total = 0
    /**
     * Stays true from loadMore until the matching addData arrives, which blocks duplicate page
     * requests.
     */
    private var loading = false
    var onPaging: (() -> Unit)? = null

    /**
     * 监听器：0->按钮点击  1->条目点击
     */
    var listener: ((Int, ExemptAppliedCourse) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ExemptAppliedCourse>?, pageNum: Int) {
        loading = false
        // A null response gives a total of 0, so itemCount < total fails and paging stops.
        total = lst?.total ?: 0
        // Page 1 clears the list so that a reload does not append to stale rows.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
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
        // Scroll-triggered paging goes through loadMore, which sets loading before invoking
        // onPaging.
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_exempt, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val btnSelect: AppCompatButton = view.findViewById(R.id.btnSelect)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val exemptAppliedCourse = mDataList[pos]
            // tvTxt2 gets the formatted time directly with no key label, unlike tvTxt1; this
            // direct assignment is what SetTextI18n suppresses.
            tvTxt2.text = exemptAppliedCourse.createTime.toYDMHMS()
            tvTxt1.txtKeyValue(R.string.课程, "[${exemptAppliedCourse.courseCode}]${exemptAppliedCourse.courseName}")
            // The button is passed show(false) on every bind, but it still gets a click handler
            // below.
            btnSelect.show(false)
            // Both handlers capture the bound position and look the row up in mDataList when
            // tapped.
            btnSelect.setOnClickListener { listener?.invoke(0, mDataList[pos]) }
            itemView.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
        }
    }
}
