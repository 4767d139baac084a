/*
 * Shows a list of first-level groups, where each row has a title and a nested list whose child
 * adapter is rebuilt on every bind from that group's entries. One enable flag is held here and
 * copied into each child adapter, so setEnable must rebind every row for the nested lists to pick
 * up the change.
 */
package com.melrivex.teaching_evaluation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.EvaluationDetails

class EvaluationsParentAdapter(var mDataList: List<EvaluationDetails>) : RecyclerView.Adapter<EvaluationsParentAdapter.ViewHolder>() {
    var mListener: ((Int) -> Unit)? = null
    private var isEnable = true
    fun setEnable(isEnable: Boolean) {
        this.isEnable = isEnable
        // Child adapters read the flag only when they are created in setData, so without a full
        // rebind, rows already on screen would keep the old state.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_evaluation_parent, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val tvType: TextView = view.findViewById(R.id.tvType)
        private val rvItem: RecyclerView = view.findViewById(R.id.rvItem)

        fun setData(pos: Int) {
            val context = itemView.context
            val item = mDataList[pos]
            tvType.text = item.indexName
            // A new child adapter replaces the old one each time the row is bound, so no state in
            // the old child adapter survives scrolling or a rebind.
            rvItem.adapter = EvaluationChildAdapter(item.list).apply { setEnable(this@EvaluationsParentAdapter.isEnable) }
        }
    }
}
