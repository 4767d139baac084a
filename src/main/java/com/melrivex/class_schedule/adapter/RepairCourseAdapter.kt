/*
 * Shows a paged list of RepairList rows as course cards and reports taps to the caller through
 * mListener. Each card holds the course code and name, the class name and the task order. Pages
 * arrive through addData, which replaces the list on page 1 and appends otherwise, stores the
 * server total and clears the loading flag. The doPaging callback on the attached RecyclerView
 * calls loadMore, which raises onPaging only while fewer items are held than total and no page is
 * pending. The caller must answer each onPaging with addData, or paging stays blocked.
 */
package com.melrivex.class_schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.visible
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.RepairList
import com.melrivex.class_schedule.databinding.ItemCourseBinding

class RepairCourseAdapter(private val mDataList: ArrayList<RepairList>) : RecyclerView.Adapter<RepairCourseAdapter.ViewHolder>() {

    /**
     * Both the repair text and the whole row invoke this with 0 and the bound row, so the first
     * argument does not tell the two taps apart.
     */
    var mListener: ((Int, RepairList) -> Unit)? = null

    inner class ViewHolder(binding: ItemCourseBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvNum: AppCompatTextView = binding.numText
        val tvName: AppCompatTextView = binding.nameText
        val tvRepair: AppCompatTextView = binding.repairText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemCourseBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = mDataList[position]
        val context = holder.itemView.context
        val nameStr = StringBuffer()
            .append("${context.getString(R.string.课程)}：[${itemData.courseCode}]${itemData.courseName}")
            .append("\n${context.getString(R.string.班级)}：${itemData.className ?: "-"}")
        holder.tvName.text = nameStr.toString()
        holder.tvNum.txtKeyValue(R.string.课序号, itemData.taskOrder.toString())
        holder.tvRepair.visible(true)
        holder.tvRepair.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, mDataList[position])
        }
    }

    /**
     * 数据加载更多
     */
    private var loading = false
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<RepairList>?, pageNum: Int) {
        loading = false
        // A null response sets total to 0, which stops further paging because itemCount can never
        // be below 0.
        total = lst?.total ?: 0
        // Page 1 is a refresh that drops earlier rows before adding the new ones; any other page
        // number appends.
        if (pageNum == 1) {
            mDataList.clear()
        }
        val rows = lst?.rows ?: arrayListOf()
        mDataList.addAll(rows)
        notifyDataSetChanged()
    }

    var onPaging: (() -> Unit)? = null
    fun loadMore() {
        // Example: with total 45, 20 items held and nothing pending, loading becomes true and
        // onPaging runs once; another scroll before addData returns does nothing.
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

}
