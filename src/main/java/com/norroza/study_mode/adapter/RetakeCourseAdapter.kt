/*
 * Shows a paged list of RetakeCoursePage rows in a RecyclerView, each with a title line, a second
 * text line and a button whose label, text color and background switch on signUpState. Pages
 * arrive through addData, which replaces the list on page 1 and appends otherwise, stores the
 * server total and clears the loading flag. loadMore asks the host for the next page through
 * onPaging only while fewer rows are held than total and no request is pending. The observer
 * registered on attach calls loadMore after each full data change that leaves the last row on
 * screen, and button taps report the position and row through listener.
 */
package com.norroza.study_mode.adapter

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
import com.zendeza.android.common_lib.R as CommonRes
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.resStr
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeCoursePage

/**
 *     desc   : 重修课程适配器
 */
class RetakeCourseAdapter(private var mDataList: ArrayList<RetakeCoursePage>)
    : RecyclerView.Adapter<RetakeCourseAdapter.ViewHolder>() {
    //data
    private var total: Int = 0
    /**
     * Set by loadMore and cleared only by addData, so onPaging fires once per request; if addData
     * is never called for a request, paging stays blocked.
     */
    private var loading = false

    //callback
    var listener: ((Int, RetakeCoursePage) -> Unit)? = null
    /**
     * Takes no page number, so the host must track it and pass it back into addData.
     */
    var onPaging: (() -> Unit)? = null

    //util
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RetakeCoursePage>?, pageNum: Int) {
        loading = false
        // A null response sets total to 0, which stops loadMore until a later response brings a
        // larger total.
        total = lst?.total ?: 0
        // Page 1 drops the old rows first, acting as a refresh; any other page number appends, so
        // the same page delivered twice gives duplicate rows.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: total 25 with 20 rows held and nothing pending requests the next page; once 25
        // rows are held, 25 < 25 is false and paging stops.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.apply { this() }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        //数据变化后若已显示到底部则自动触发分页
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // Fires after notifyDataSetChanged in addData; any layout manager other than
                // LinearLayoutManager makes this cast throw.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val count = manager.childCount
                val total = manager.itemCount
                val first = manager.findFirstVisibleItemPosition()
                // first is -1 when nothing is shown, so an empty list never pages from here;
                // example: 8 rows shown from position 12 of 20 gives 20 >= 20, loading the next
                // page even when a short page leaves nothing to scroll.
                if (count + first >= total && first >= 0) loadMore()
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        holder.apply {
            mDataList[pos].apply {
                // Any signUpState other than 0 appends the R.string.已报名 text, drawn in the success
                // color at 0.7 size.
                tvTxt1.text = if (signUpState == 0) "[$code]$name" else
                    SpanStringUtils.setColorSizeText(
                        "[$code]$name  ${tvTxt1.resStr(res = R.string.已报名)}",
                        tvTxt1.resStr(res = R.string.已报名),
                        CommonColor.successColor, 0.7f
                    )
                tvTxt2.txtKeyValue(resId = R.string.原修读学期, "")

                // Only signUpState 1 gets the alternate label, error text color and stroke
                // background; every other value, including non-zero ones that still show the title
                // label, gets the default style.
                btnSelect.txtRes(if (signUpState == 1) R.string.取消报名 else R.string.报名)
                btnSelect.setTextColor(
                    Color.parseColor(
                        if (signUpState == 1) CommonColor.errColor
                        else CommonColor.whiteColor
                    )
                )
                btnSelect.setBackgroundResource(
                    if (signUpState == 1) R.drawable.err_stroke_bg
                    else CommonRes.drawable.cm_round5_btn_bg
                )
                // pos is captured when the row is bound, and the row is read again from mDataList
                // when tapped.
                btnSelect.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_retake_exam, parent, false)
        )
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        val btnSelect: AppCompatButton = view.findViewById(R.id.btnSelect)
    }

}
