/*
 * Shows a paged list of SelectionCourse rows, each with its task order, course code and name, and
 * one button. The button is enabled or disabled for all rows at once by couldSelect. Paging works
 * through addData, loadMore and onPaging, with the loading and total guards. A button click passes
 * the row position and its course to listener.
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
import com.zendeza.android.common_lib.ktx.show
import com.norroza.study_mode.R
import com.norroza.study_mode.data.SelectionCourse

/**
 *@Description 选课
 */
class SelectionCourseAdapter(private var mDataList: ArrayList<SelectionCourse>) :
    RecyclerView.Adapter<SelectionCourseAdapter.ViewHolder>() {
    var onPaging: (() -> Unit)? = null
    var listener: ((pos: Int, course: SelectionCourse) -> Unit)? = null
    private var loading = false
    private var total = 0
    /**
     * Applies to every row. It changes only through setCouldSelect, which rebinds all rows.
     */
    private var couldSelect = true//是否可选

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SelectionCourse>?, pageNum: Int) {
        loading = false
        // A null response gives a total of 0 and no rows. On page 1 this empties the list.
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Requests only while more rows exist and no request is pending. For example, with total
        // 12 and 12 rows, nothing is sent.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total && !loading)
                loadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_selection_exam, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCouldSelect(could: Boolean) {
        couldSelect = could
        // A full rebind is needed because each holder reads couldSelect only inside setData.
        notifyDataSetChanged()
    }

    fun getCouldSelect() = couldSelect

    override fun getItemCount(): Int = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val btnSelect: TextView = view.findViewById(R.id.btnSelect)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val course = mDataList[pos]
            tvTxt1.txtKeyValue(R.string.课序号, course.taskOrder.toString())
            tvTxt2.txtKeyValue(R.string.课程, "[" + course.courseCode + "]" + course.courseName)
            tvTxt2.show(true)
            btnSelect.txtRes(R.string.预选)
            // A disabled button does not deliver clicks, so listener is only reached while
            // couldSelect is true.
            btnSelect.isEnabled = couldSelect
            // The listener gets the position captured at bind time, and the course is looked up at
            // that position when the click happens.
            btnSelect.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
        }
    }
}
