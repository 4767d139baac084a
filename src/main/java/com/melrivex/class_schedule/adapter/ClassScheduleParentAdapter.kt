/*
 * Lays out the timetable as a list of columns, each a List<TimeItem>. Each column hosts its own
 * nested RecyclerView driven by a ClassScheduleChildAdapter. Before binding, createLst folds runs
 * of adjacent items that share a continuousCourseId into the first item of the run. It does this
 * by mutating the items' continue lists and courseTimetableIds. Clicks from a child are re-emitted
 * through listener together with the column position.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.TimeItem

class ClassScheduleParentAdapter(
        private var mDataList: List<List<TimeItem>>
) : RecyclerView.Adapter<ClassScheduleParentAdapter.ViewHolder>() {

    /**
     * Receives the column position and the merged item that was clicked.
     */
    var listener: ((data: Int, item: TimeItem) -> Unit)? = null

    // Merges consecutive periods of the same continuous course into one item
    private fun createLst(week: List<TimeItem>): MutableList<TimeItem> {
        val lst = mutableListOf<TimeItem>()
        // createLst runs on every bind, so each item's lists are reset first; otherwise a rebind
        // would append ids again and grow cell heights.
        week.forEachIndexed { index, it ->

            it.continueList = mutableListOf()
            it.continueTimes = mutableListOf()

            it.continueLengths = mutableListOf()
            if (it.table != null) {
                // The first entry is the item's own id, so continueList.size equals the number of
                // periods the cell covers.
                it.continueList.add(it.table!!.continuousCourseId.toString())
                it.continueTimes.add("${it.table!!.startLongTime}~${it.table!!.endLongTime}")

                it.courseTimetableIds = it.table?.courseTimetableId?.toString() ?: ""

                if (lst.isEmpty()) {
                    lst.add(it)
                } else {
                    // Only the last kept item is compared, so only adjacent periods merge; a
                    // matching id further back starts a new item.
                    val flag = lst.last().continueList.contains(it.table?.continuousCourseId)


                    // For example, ids A, A, B give two items: the first has continueList [A, A]
                    // and spans two periods, the second holds B.
                    if (!flag) {
                        lst.add(it)
                    } else {

                        lst.last().continueList.add(it.table?.continuousCourseId.toString())
                        lst.last().continueTimes.add("${it.table?.startLongTime}~${it.table?.endLongTime}")
                        // A null start or end time counts as 0 in the length.
                        lst.last().continueLengths.add((it.table?.endLongTime ?: 0) - (it.table?.startLongTime ?: 0))
                        if (it.table != null) {

                            if (lst.last().courseTimetableIds.isEmpty()) {
                                lst.last().courseTimetableIds = it.table?.courseTimetableId?.toString() ?: ""
                            } else {
                                // Merged timetable ids are joined with commas, e.g. "12" then
                                // "12,13".
                                lst.last().courseTimetableIds = "${lst.last().courseTimetableIds},${it.table?.courseTimetableId?.toString() ?: ""}"
                            }

                        }
                    }
                }
            } else {
                // Empty periods are always kept as separate cells. Their continueList stays empty,
                // so they also end any run.
                lst.add(it)
            }


        }

        return lst
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_clss_schedule_recycler, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return mDataList.size

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rvParent: RecyclerView = view.findViewById(R.id.rvParent)

        fun setData(pos: Int) {
            val context = itemView.context

            val lst = mDataList[pos]


            // Each bind builds a fresh layout manager and child adapter, so the child click
            // closure captures the current column pos.
            rvParent.layoutManager = LinearLayoutManager(context)
            val adapter = ClassScheduleChildAdapter(createLst(lst))
            adapter.mListener = {
                listener?.invoke(pos, it)
            }
            rvParent.adapter = adapter
        }


    }

}
