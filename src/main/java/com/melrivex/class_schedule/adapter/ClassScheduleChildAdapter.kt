/*
 * Renders one timetable column as a vertical list of cells, one per TimeItem. Each cell shows its
 * course name, a pending mark, and a height of 80dp per merged period. A click is forwarded
 * through mListener only for cells that hold a course.
 */
package com.melrivex.class_schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.visible
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.TimeItem
import unnamed.DensityUtil

class ClassScheduleChildAdapter(
    private var mDataList: List<TimeItem>
) : RecyclerView.Adapter<ClassScheduleChildAdapter.ViewHolder>() {

    /**
     * Assigning any value rebinds every row through notifyDataSetChanged.
     */
    var isChecked: Boolean = false
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Called with the clicked item; cells whose table is null never call it.
     */
    var mListener: ((data: TimeItem) -> Unit)? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_class_schedule, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return mDataList.size

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tvName)
        private val tvWait: TextView = view.findViewById(R.id.tvWait)

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        fun setData(pos: Int) {
            // The fixed 80dp height of one period, converted to pixels for this device.
            val mOffset = DensityUtil.dp2px(itemView.context, 80f)
            val data = mDataList[pos]
            // Show the "pending" mark for elective courses whose status is not yet 1
            tvWait.visible(if (data.table != null && data.table?.curriculaVariableCourse == 1) {
                data.table?.curriculaVariableCourseStatus != 1
            } else {
                false
            })
            tvWait.txtRes(R.string.待)
            // A null table yields an empty name, so empty periods render blank.
            tvName.text = "${data.table?.courseName ?: ""}"
            tvName.isSelected = data.table?.isSelected ?: false
            // The click listener is replaced on every bind, so a recycled view always reports the
            // item it currently shows.
            itemView.setOnClickListener {

                if (data.table != null) {
                    mListener?.invoke(data)
                }

            }
            // Height grows with the number of merged consecutive periods
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                mOffset * if (data.continueList.isNotEmpty()) data.continueList.size else 1
            )
            // For example, a continueList of 3 ids gives 3 × 80dp = 240dp, and an empty list still
            // gives one 80dp period.
            tvName.layoutParams = params
        }

    }


}
