/*
 * Shows a paged list of diploma project topics and sends each tap to mListener. The host sets
 * onPaging to fetch another page and passes each result to addData. addData replaces the list for
 * page 1 and appends for later pages. The observer registered on attach then calls loadMore when
 * the loaded rows already end inside the viewport.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.SelectDiplomaPro
import com.norroza.practice_link.databinding.ItemSelectDiplomaProBinding

class SelectDiplomaProAdapter(mDataList: ArrayList<SelectDiplomaPro>) :
    RecyclerView.Adapter<SelectDiplomaProAdapter.ViewHolder>() {

    private var mDataList = ArrayList<SelectDiplomaPro>()

    /**
     * Receives an action code and the row's item: 1 to choose a topic, -1 to drop one already
     * chosen, and 0 for a tap on the row itself.
     */
    var mListener: ((Int, SelectDiplomaPro) -> Unit)? = null

    var onPaging: (() -> Unit)? = null

    init {
        // The field keeps the caller's list object, so rows added through addData also appear in
        // that list.
        this.mDataList = mDataList
    }
    /**
     * Row count reported by the server; a null response sets it to 0, which stops any further
     * paging.
     */
    private var total: Int = 0
    /**
     * Set when a page is requested and cleared only by addData, so a single page request is
     * pending at a time.
     */
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<SelectDiplomaPro>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Request the next page once the list has been scrolled to its end
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val child = manager.childCount
                val itemCount = manager.itemCount
                val last = manager.findFirstVisibleItemPosition()
                // For example, 10 laid-out children starting at position 15 among 25 items gives
                // 25 >= 25, so the end is visible; while nothing is laid out the position is -1
                // and the check is skipped.
                if (child + last >= itemCount && last >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = mDataList[position]
        holder.tvTxt1.txtKeyValue(R.string.序号, data.serialNumber.toString())
        holder.tvTxt2.txtKeyValue(R.string.题目名称, data.titleName)
        holder.tvTxt3.txtKeyValue(R.string.指导老师, data.guidanceTeacherName)

        // A chosenFlag of 1 marks a topic already taken and shows the error colour with the drop
        // label; any other value shows the success colour with the choose label.
        holder.tvOperation.setBackgroundColor(if (data.chosenFlag == 1) Color.parseColor(
            CommonColor.errColor)
        else Color.parseColor(CommonColor.successColor))
        holder.tvOperation.txtRes(if (data.chosenFlag == 1) R.string.退选 else R.string.选择)
        holder.tvOperation.setOnClickListener { mListener?.invoke(if (data.chosenFlag == 1) -1 else 1, mDataList[position]) }

        holder.itemView.setOnClickListener { mListener?.invoke(0,mDataList[position]) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSelectDiplomaProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(binding: ItemSelectDiplomaProBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.tvTxt1
        val tvTxt2: AppCompatTextView = binding.tvTxt2
        val tvTxt3: AppCompatTextView = binding.tvTxt3
        val tvOperation: AppCompatTextView = binding.tvOperation
    }
}
