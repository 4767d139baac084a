/*
 * Fills the left-hand column of period labels, one row per TimeTable. A row shows the plain name
 * when times is positive. A positive specialTimes replaces that with the formatted special-period
 * string.
 */
package com.melrivex.class_schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.TimeTable

class ClassScheduleLeftAdapter(private var mDataList: List<TimeTable>) :
    RecyclerView.Adapter<ClassScheduleLeftAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView: View = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_class_schedule_left, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return mDataList.size

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tvDate)

        fun setData(data: TimeTable, pos: Int) {
            val context = itemView.context

            if (data.times > 0) {
                tvName.text = data.name
            }
            // A null specialTimes counts as 0. This check runs after the name is set, so it takes
            // precedence: times 2 with specialTimes 1 shows the special string.
            if ((data.specialTimes ?: 0) > 0) {
                tvName.text = context.getString(R.string.特殊节次值, data.specialTimes)
            }
        }


    }


}
