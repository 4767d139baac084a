/*
 * Shows each week, a list of TimeItem, as one row holding its own vertical list, handled by
 * TargetClassScheduleChildAdapter. Before the week is handed over, createLst walks it in order. A
 * scheduled item whose continuous-course id is already in the last kept item's id list is folded
 * into that item: its time range, length and timetable id are added there, and it gets no row of
 * its own. Items without a course are always kept. Clicks from a child list come back through
 * listener, together with the week's position.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.TimeItem

/**
 * 班表父适配器
 */
class TargetClassScheduleParentAdapter(
    private var mDataList: List<List<TimeItem>>,
    private var source: TimeItem?
) : RecyclerView.Adapter<TargetClassScheduleParentAdapter.ViewHolder>() {
    /**
     * Gets the week's position in mDataList and the item list passed up by the child adapter.
     */
    var listener: ((Int, ArrayList<TimeItem>) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clss_schedule_recycler, parent, false)
        return ViewHolder(view)
    }


    /**
     * 转换时间集合，判断是否有连课，并且是否在有重叠交集
     */
    private fun createLst(week: List<TimeItem>): List<TimeItem> {
        val newLst = mutableListOf<TimeItem>()
        // The lists are replaced on every call because the TimeItem objects are changed in place
        // and createLst runs again on each bind, so entries from an earlier pass would otherwise
        // pile up.
        week.forEachIndexed { _, it ->
            it.continueList = mutableListOf()
            it.continueTimes = mutableListOf()
            it.continueLengths = mutableListOf()
            //判断是否有上课
            if (it.table != null) {
                //获取课程连排ID
                it.continueList.add(it.table!!.continuousCourseId.toString())
                //保存连排或者相交上课时间
                it.continueTimes.add("${it.table!!.startLongTime}~${it.table!!.endLongTime}")
                //保存课程ID
                it.courseTimetableIds = it.table?.courseTimetableId?.toString() ?: ""
                //先存一个进去
                if (newLst.isEmpty()) {
                    newLst.add(it)
                    return@forEachIndexed
                }
                // Only the last kept item is checked, so merging happens just between neighbours
                // in the week's order.
                val contain = newLst.last().continueList.contains(it.table?.continuousCourseId)
                if (!contain) {
                    newLst.add(it)
                    return@forEachIndexed
                }

                //添加进连排课程ID，每次只需要判断是不是包含当前ID即可
                newLst.last().continueList.add(it.table?.continuousCourseId.toString())
                //添加进相交课程时间
                newLst.last().continueTimes.add("${it.table?.startLongTime}~${it.table?.endLongTime}")
                //添加进相交课程时长
                newLst.last().continueLengths.add((it.table?.endLongTime ?: 0) - (it.table?.startLongTime ?: 0))
                //添加进课程ID
                if (it.table != null) {
                    if (newLst.last().courseTimetableIds.isEmpty()) {
                        newLst.last().courseTimetableIds = it.table?.courseTimetableId?.toString() ?: ""
                    } else {
                        // Ids are joined with commas, so "12" becomes "12,15".
                        newLst.last().courseTimetableIds += "," + (it.table?.courseTimetableId?.toString() ?: "")
                    }
                }

            } else {
                newLst.add(it)
            }
        }
        //按照上课时间排序
        if (newLst.size > 1) newLst.sortBy { it1 -> it1.startLongTime }
        return newLst
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val week = mDataList[position]
        // A new layout manager and child adapter are made on every bind.
        holder.rvParent.layoutManager = LinearLayoutManager(context)
        holder.rvParent.adapter =
            TargetClassScheduleChildAdapter(createLst(week), source).apply {
                // Passes up the row's position as it was when bound.
                mListener = {
                    listener?.invoke(position,it)
                }
                clearListener = {
                }
            }
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rvParent: RecyclerView = view.findViewById(R.id.rvParent)
    }

    private fun clearOther() {
    }

}
