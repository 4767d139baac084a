/*
 * Draws the header row of days. Position 0 is a fixed label taken from nameRes. Every other
 * position shows its date as MM.dd above a weekday string. Tapping a day other than the first
 * selects only that day, or clears it if it was already selected. mListener is then told the
 * position, or -1 after a clear. clearChecked deselects every day.
 */
package com.melrivex.class_schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.utils.timeStamp2strDate
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.WeekCalendar

class ClassScheduleTopAdapter(
        private var mDataList: List<WeekCalendar>
) : RecyclerView.Adapter<ClassScheduleTopAdapter.ViewHolder>() {

    /**
     * Receives the tapped position when a day becomes selected, and -1 when the tap deselects it.
     */
    var mListener: ((pos: Int) -> Unit)? = null

    // Selects only the item at pos, toggling it off if it was already selected
    @SuppressLint("NotifyDataSetChanged")
    private fun checkOne(pos: Int, isSelected: Boolean) {
        // Tapping unselected pos 3: index 3 gets !false = true, and every other index gets !(true)
        // = false. Tapping it again gives index 3 !true = false.
        mDataList.forEachIndexed { index, weekCalendar ->
            weekCalendar.isSelect = !(if (pos == index) isSelected else pos != index)
        }
        notifyDataSetChanged()
    }

    /**
     * Deselects every day, including the label at position 0, and rebinds all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearChecked() {
        mDataList.forEach {
            it.isSelect = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(mDataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_class_schedule_top, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return mDataList.size

    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txt1: TextView = view.findViewById(R.id.tvDate)

        @SuppressLint("SetTextI18n")
        fun setData(data: WeekCalendar, pos: Int) {
            val context = itemView.context
            val resources = itemView.context.resources
            txt1.isSelected = data.isSelect
            // Position 0 is a label cell. For the others, weekDay 1 to 6 pick their strings and
            // any other value falls through to the 日 string.
            txt1.text = if (pos == 0) {
                resources.getString(data.nameRes)
            } else {

                "${timeStamp2strDate(data.dayTime, "MM.dd")}\n${
                    when (data.weekDay) {
                        1 -> context.getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> context.getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> context.getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> context.getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> context.getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> context.getString(com.zendeza.android.common_lib.R.string.六)
                        else -> context.getString(com.zendeza.android.common_lib.R.string.日)
                    }
                }"
            }
            itemView.setOnClickListener {
                // The label cell at position 0 ignores taps.
                if (pos != 0) {
                    checkOne(pos, txt1.isSelected)
                    // txt1.isSelected still holds the state from before the tap, because checkOne
                    // only changes data and schedules a rebind. A day that was already selected
                    // therefore reports -1.
                    mListener?.invoke(if (txt1.isSelected) -1 else pos)
                }

            }
        }


    }

}
