/*
 * Shows a paged list of SelectionCourse rows, each with its task order, its course code and name,
 * and action buttons whose label, style, visibility and click code depend on courseStatus,
 * chooseStatus and the quit or change apply statuses. Pages come in through addData, which
 * replaces the list on page 1 and appends on later pages. loadMore, also reached from the callback
 * given to doPaging, calls onPaging only while rows are fewer than total and no request is
 * pending. Every click goes to listener with a type code and the course at that position.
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
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.norroza.study_mode.R
import com.norroza.study_mode.data.SelectionCourse

/**
 * @Description 正选阶段已选课程
 */
class SelectedCourseAdapter(private var mDataList: ArrayList<SelectionCourse>) :
    RecyclerView.Adapter<SelectedCourseAdapter.ViewHolder>() {
    /**
     * Caller-supplied request for the next page; its result is expected back through addData,
     * which clears loading.
     */
    var onPaging: (() -> Unit)? = null
    /**
     * Type codes sent by the holder: 0 for a row click, -1 for btnSelect when courseStatus is 2,
     * -2 for btnSelect under courseStatus 1, and -3 for btnChange.
     */
    var listener: ((type: Int, course: SelectionCourse) -> Unit)? = null
    /**
     * Set by loadMore and cleared only by addData, so at most one onPaging call is pending until
     * the next addData call.
     */
    private var loading = false
    /**
     * Row count reported by the server; a null response sets it to 0, which stops further paging.
     */
    private var total = 0
    var selected = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SelectionCourse>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 replaces the rows and later pages append. For example, page 1 with 10 rows and
        // then page 2 with 10 rows gives itemCount 20.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With total 25 and 20 rows loaded, 20 < 25 and loading is false, so one request goes out.
        // With 25 rows loaded, nothing happens.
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
            LayoutInflater.from(parent.context).inflate(R.layout.item_formal_selected, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun getItemCount(): Int = mDataList.size


    /**
     * Inner class, so the holder reads the adapter's current mDataList and listener.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1: TextView = view.findViewById(R.id.tvTxt1)
        private val tvTxt2: TextView = view.findViewById(R.id.tvTxt2)
        private val btnSelect: TextView = view.findViewById(R.id.btnSelect)
        private val tvExit: TextView = view.findViewById(R.id.tvStatus)
        private val btnChange: TextView = view.findViewById(R.id.btnChange)

        @SuppressLint("SetTextI18n")
        fun setData(pos: Int) {
            val course = mDataList[pos]
            tvTxt1.txtKeyValue(R.string.课序号, course.taskOrder.toString())
            tvTxt2.txtKeyValue(R.string.课程, "[" + course.courseCode + "]" + course.courseName)
            // Holders are recycled, so btnChange and btnSelect are hidden first and btnSelect's
            // listener is cleared; the branches below show and set them again where needed.
            tvTxt2.show(true)
            btnChange.show(false)
            btnSelect.show(false)
            btnSelect.setOnClickListener(null)
            btnSelect.isClickable = false
            when (course.courseStatus) {
                // Status 0, chooseStatus 3 and unmatched values leave btnSelect hidden with no
                // click listener.
                0 -> {}
                1 -> {
                    when (course.chooseStatus) {
                        3 -> {}
                        // A studentQuitApplyStatus of 1 shows a plain gray label with no click
                        // listener. Any other value shows the quit button, visible only when
                        // couldQuit is true, together with a change button.
                        2 -> {
                            when (course.studentQuitApplyStatus) {
                                1 -> {//待审核
                                    btnSelect.txtRes(R.string.退课待审核)
                                    btnSelect.show(true)
                                    btnSelect.setBackgroundResource(R.drawable.gray_stroke_bg)
                                    btnSelect.setTextColor(Color.parseColor(CommonColor.contentColor))
                                }

                                else -> {
                                    btnSelect.txtRes(R.string.退课)
                                    btnSelect.show(course.couldQuit)
                                    btnSelect.setBackgroundResource(R.drawable.err_stroke_bg)
                                    btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
                                    btnSelect.setOnClickListener { listener?.invoke(-2, mDataList[pos]) }

                                    btnChange.show(course.couldChang)
                                    // When studentChangeApplyStatus is 1, only the label changes.
                                    // The click listener set below still reports -3.
                                    if (course.studentChangeApplyStatus == 1)
                                        btnChange.txtRes(R.string.换课待审核)
                                    else
                                        btnChange.txtRes(R.string.换课)
                                    btnChange.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_round5_gray_bg)
                                    btnChange.setTextColor(Color.parseColor(CommonColor.descColor))
                                }
                            }
                        }

                        // Unlike chooseStatus 2, the quit button here is shown whatever couldQuit
                        // is.
                        1 -> {
                            btnSelect.setOnClickListener { listener?.invoke(-2, mDataList[pos]) }
                            btnSelect.show(true)
                            btnSelect.txtRes(R.string.退课)
                            btnSelect.setBackgroundResource(R.drawable.err_stroke_bg)
                            btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
                            btnChange.show(course.couldChang)
                            btnChange.txtRes(R.string.换课)
                            btnChange.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_round25_gray_bg)
                            btnChange.setTextColor(Color.parseColor(CommonColor.descColor))
                        }

                        // Shows only a label. No listener is set, so the earlier clear leaves it
                        // inert.
                        4 -> {
                            btnSelect.txtRes(R.string.已退课)
                            btnSelect.show(true)
                            btnSelect.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_round5_gray_bg)
                            btnSelect.setTextColor(Color.parseColor(CommonColor.descColor))
                        }
                    }
                }

                2 -> {
                    // This branch reports -1 rather than the -2 used under courseStatus 1.
                    btnSelect.setOnClickListener { listener?.invoke(-1, mDataList[pos]) }
                    btnSelect.txtRes(R.string.退选)
                    btnSelect.show(course.couldQuit)
                    btnSelect.setBackgroundResource(R.drawable.err_stroke_bg)
                    btnSelect.setTextColor(Color.parseColor(CommonColor.errColor))
                }
            }
            // Set for every row, even when btnChange stays hidden. The course is read from
            // mDataList at click time, using the position captured at bind time.
            btnChange.setOnClickListener { listener?.invoke(-3, mDataList[pos]) }
            itemView.setOnClickListener { listener?.invoke(0, mDataList[pos]) }
        }
    }
}
