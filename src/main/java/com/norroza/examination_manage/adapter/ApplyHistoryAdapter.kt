/*
 * Binds a list of ResApplyHistory records to item_apply_history rows, and each row draws its
 * record through an ApplyExamView. The adapter reads the list it was given but never changes it,
 * so whoever edits that list must call the notify methods afterwards. Row taps go to the optional
 * listener.
 */
package com.norroza.examination_manage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.ktx.show
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ResApplyHistory
import com.norroza.examination_manage.widget.ApplyExamView

class ApplyHistoryAdapter(private var mDataList: MutableList<ResApplyHistory>) :
    RecyclerView.Adapter<ApplyHistoryAdapter.ViewHolder>() {

    var listener: ((Int, ResApplyHistory) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_apply_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }


    /**
     * 申请记录列表项
     * @property cvHistory ApplyExamView
     * @property tvRecord RelativeLayout
     * @constructor
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val cvHistory = view.findViewById<ApplyExamView>(R.id.cvHistory)
        private val tvRecord = view.findViewById<RelativeLayout>(R.id.tvRecord)

        fun setData(pos: Int) {
            val obj = mDataList[pos]
            // The extra layout is visible only on the row at index 1, the second record; every
            // other row, including recycled ones, gets false.
            tvRecord.show(pos == 1)
            cvHistory.initObj(obj)
            // The listener gets the position from this bind and reads the item from the list at
            // tap time; a null listener does nothing.
            itemView.setOnClickListener { listener?.invoke(pos, mDataList[pos]) }
        }

    }
}
