/*
 * Renders the target time slots for moving a source lesson (sourceTable) to a new place in a
 * schedule. Each row shows its course name and a marker when curriculaVariableCourse is 1 and
 * curriculaVariableCourseStatus is not 1. Its height is 80dp times the number of continueList
 * entries. Tapping an editable slot behaves in one of two ways. If the source has continueList
 * entries, slots are collected from the tapped one onward until their total duration reaches the
 * source's duration, and then the match is checked. Otherwise the tapped slot alone goes to
 * mListener.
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
import unnamed.Logger
import unnamed.ToastUtils

@SuppressLint("NotifyDataSetChanged")
class TargetClassScheduleChildAdapter(
    private var mDataList: List<TimeItem>,
    private var sourceTable: TimeItem?
) :
    RecyclerView.Adapter<TargetClassScheduleChildAdapter.ViewHolder>() {

    /**
     * Receives the chosen target slots; an empty list is sent when the durations do not match.
     */
    var mListener: ((ArrayList<TimeItem>) -> Unit)? = null
    var clearListener: (() -> Unit)? = null

    /**
     * Setting this redraws every row.
     */
    var isChecked: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    private fun clearAdjustItem() {
        mDataList.forEach { it.adjustSelected = false }
        notifyDataSetChanged()
    }

    /**
     * Marks the slots in the range from position up to position + size, e.g. position 2 and size 3
     * select indexes 2, 3 and 4.
     */
    private fun notifyAdjustItem(position: Int, size: Int) {
        mDataList.forEachIndexed { index, timeItem ->
            timeItem.adjustSelected = (position <= index && index < position + size)
        }
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemHeight = DensityUtil.dp2px(holder.itemView.context, 80f)
        val data = mDataList[position]
        holder.tvWait.visible(
            data.table?.curriculaVariableCourse == 1
                    && data.table?.curriculaVariableCourseStatus != 1
        )
        holder.tvWait.txtRes(R.string.待)
        holder.tvName.text = data.table?.courseName ?: ""
        holder.tvName.isSelected = data.adjustSelected
        holder.tvName.isEnabled = data.adjustEditable
        holder.itemView.setOnClickListener {
            // Inside apply, continueList and table belong to sourceTable, while data is the tapped
            // row. A null sourceTable makes the tap do nothing.
            sourceTable?.apply {
                if (!data.adjustEditable) return@setOnClickListener
                if (continueList.isNotEmpty()) {
                    // source table param
                    var sourceLongTime = 0L
                    // The source duration is the sum of endTime - startTime over its placeList. A
                    // null table or placeList leaves 0, the loop then never runs, and mListener
                    // gets an empty list.
                    table?.placeList?.forEach { sourceLongTime += (it.endTime - it.startTime) }
                    // target table param
                    val tempList = arrayListOf<TimeItem>()
                    var index = 0
                    var longTime = 0L
                    Logger.log("source long = $sourceLongTime")
                    // Stops at the end of the list, once the collected duration reaches the
                    // source's, or at the first slot that is not editable.
                    while (position + index < mDataList.size && longTime < sourceLongTime) {
                        val current = mDataList[position + index]
                        if (current.adjustEditable) {
                            tempList.add(current)
                            Logger.log(
                                "while itemLong = ${
                                    (current.endLongTime
                                        ?: 0L) - (current.startLongTime ?: 0L)
                                }"
                            )
                            // A slot counts endLongTime - startLongTime, with null treated as 0,
                            // plus each of its continueLengths.
                            if (current.continueLengths.isEmpty()) {
                                longTime += (current.endLongTime ?: 0L) - (current.startLongTime ?: 0L)
                            } else {
                                longTime += (current.endLongTime
                                    ?: 0L) - (current.startLongTime ?: 0L)
                                current.continueLengths.forEach {
                                    longTime += it
                                    Logger.log("while continue = $it")
                                }
                            }
                            index++
                        } else break

                    }
                    Logger.log("select long = $longTime  size=${tempList.size}")
                    // Requires an exact match, e.g. a 90-minute source against slots of 45 and 60
                    // minutes gives 105, which is rejected.
                    if (sourceLongTime == longTime) {
                        // A multi-slot selection is refused if any of its slots already holds a
                        // table.
                        if (tempList.size > 1) {// 所选连堂和已有连堂对调
                            val sameTable =
                                tempList.firstOrNull {
                                    it.table != null
                                }
                            if (sameTable == null) {
                                mListener?.invoke(tempList)
                            } else {
                                ToastUtils.show(R.string.连堂和连堂对调)
                            }
                        } else {// 所选连堂和没有连堂对调 ，或者与源连堂 相同“课”的调课
                            // A single slot is refused if it carries the same courseTimetableId as
                            // the source table.
                            val sameTable =
                                tempList.firstOrNull {
                                    it.table?.courseTimetableId == sourceTable?.table?.courseTimetableId
                                }
                            if (sameTable == null) {
                                mListener?.invoke(tempList)
                            } else {
                                ToastUtils.show(R.string.调课相同课程)
                            }
                        }
                    } else {
                        mListener?.invoke(arrayListOf())
                        ToastUtils.show(R.string.连堂时间不匹配)
                    }
                } else {
                    // Without continueList, the tapped slot is passed alone and no duration check
                    // is made.
                    mListener?.invoke(arrayListOf(mDataList[position]))
                }

            }
        }
        // The height scales with the row's own continueList size, e.g. 3 entries give 240dp
        // converted to pixels.
        holder.tvName.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            itemHeight * (if (data.continueList.isNotEmpty()) data.continueList.size else 1)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_class_schedule, parent, false)
        )
    }

    override fun getItemCount() = mDataList.size


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName = view.findViewById<TextView>(R.id.tvName)
        val tvWait = view.findViewById<TextView>(R.id.tvWait)
    }


}
