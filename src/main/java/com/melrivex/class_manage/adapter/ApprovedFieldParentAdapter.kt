/*
 * Lists field groups, one row per `FieldItem`. Each row shows the group's title and a nested list.
 * That nested list hands the group's child entries to `ApprovedFieldAdapter`. Each bind builds a
 * new nested adapter, so a recycled row keeps nothing from the group it showed before. A group
 * whose title resource is the student-photo string switches its child table to pictures.
 */
package com.melrivex.class_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.ktx.txtRes
import com.melrivex.class_manage.R
import com.melrivex.class_manage.data.model.FieldItem

class ApprovedFieldParentAdapter(private val mDataList: List<FieldItem>) :
    RecyclerView.Adapter<ApprovedFieldParentAdapter.ViewHolder>() {

    var mListener: ((Int, FieldItem) -> Unit)? = null
    private var editable = true

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataList[position]
        holder.setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val rvList = v.findViewById<RecyclerView>(R.id.rvList)
        private val tvName = v.findViewById<TextView>(R.id.tvName)
        @SuppressLint("SetTextI18n")
        fun setData(data: FieldItem) {
            val context = itemView.context.resources
            tvName.txtRes(data.nameRes ?: -1)
            // Picture mode is set before the adapter is attached, so the first nested bind already
            // uses it. An empty child list gives a nested list with no rows.
            rvList.layoutManager = LinearLayoutManager(itemView.context)
            val adapter = ApprovedFieldAdapter(data.child ?: emptyList())
            adapter.isPic = data.nameRes == R.string.学籍照片
            rvList.adapter = adapter
            // The first argument is 0 for every row, so a listener tells groups apart only by the
            // `FieldItem` it receives.
            itemView.setOnClickListener { mListener?.invoke(0, data) }
        }
    }

}
