/*
 * Shows paged SelectionCourse rows, each with a course number, course name and a select or
 * withdraw button, and reports taps to the host through listener. Paging works as in the other
 * list adapter: loadMore fires onPaging while fewer rows are held than total and no request is
 * pending, and addData appends rows, or replaces them for page 1, and clears loading. The selected
 * and couldSelect flags apply to every row at once, and changing couldSelect rebinds all rows.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.SelectionCourse

class FormalSelectionAdapter(private var mDataList: ArrayList<SelectionCourse>) :RecyclerView.Adapter<FormalSelectionAdapter.ViewHolder>() {


    var onPaging: (() -> Unit)? = null
    /**
     * The which argument is 1 for a button tap and 0 for a tap elsewhere on the row.
     */
    var listener: ((which: Int, item: SelectionCourse) -> Unit)? = null
    private var total = 0
    private var loading = false
    /**
     * This is a plain field with no setter, so after changing it the host must refresh the rows
     * itself for the button label to follow.
     */
    var selected = false
    /**
     * Assigning couldSelect rebinds every row so that each button's enabled state is reapplied at
     * once.
     */
    @SuppressLint("NotifyDataSetChanged")
    var couldSelect = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SelectionCourse>?, pageNum:Int) {
        loading = false
        total = lst?.total ?:0
        // Page 1 clears the old rows first, and a null response sets total to 0 so that no further
        // paging is requested.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore(){
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.doPaging {
                if (itemCount < total) {  // 是否滑到底并还有新数据
                    if (!loading) loadMore()
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_selection_exam,parent,false )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2= view.findViewById<TextView>(R.id.tvTxt2)
        private val btnSelect = view.findViewById<TextView>(R.id.btnSelect)
        private val tvExit = view.findViewById<TextView>(R.id.tvStatus)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val item = mDataList[pos]
            tvTxt1.txtKeyValue(R.string.课序号, "${item.taskOrder}")
            tvTxt2.txtKeyValue(R.string.课程, "[${item.courseCode}]${item.courseName}")
            tvTxt2.show(true)
            btnSelect.txtRes(if (selected) R.string.退选  else R.string.正选 )
            // Only the selected case applies the error background and the text color from
            // CommonColor.errColor.
            if (selected) {
                btnSelect.setBackgroundResource(R.drawable.err_stroke_bg)
                btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
            }

            // A disabled button stops button taps, while the row click with code 0 still reaches
            // listener.
            btnSelect.isEnabled = couldSelect
            btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }

            itemView.setOnClickListener {  listener?.invoke(0, mDataList[pos])}
        }
    }
}
