/*
 * Shows a paged list of LinkQues rows, each with a serial number, a title, a teacher and a select
 * button. addData replaces or appends rows and records the reported total. loadMore asks onPaging
 * for the next page while fewer rows are held than that total and no request is pending. The
 * adapter never changes isSelect itself: taps are passed to listener, and the button only changes
 * once the data is updated and redrawn.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.study_mode.R
import com.norroza.study_mode.data.LinkQues
import com.norroza.study_mode.databinding.ItemRetakeSelectionQuesBinding

/**
 * 选择题目
 */
class SelectQuesAdapter(private var mDataList: ArrayList<LinkQues>
) : RecyclerView.Adapter<SelectQuesAdapter.ViewHolder>() {
    /**
     * Called with 0 for a row tap or 1 for a select-button tap, together with the tapped item.
     */
    var listener: ((pos: Int, item: LinkQues) -> Unit)? = null

    /**
     * Set when a page is requested and cleared by addData; blocks duplicate requests in between.
     */
    private var loading = false
    var onPaging: (()->Unit)? = null
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<LinkQues>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 replaces the list; other pages append, and null rows add nothing.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With 10 rows held of 30, the next page is requested; at 30 of 30, or while loading,
        // nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            if (itemCount < total && !loading) loadMore()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val item = mDataList[pos]
        with(holder) {
            tvTxt1.txtKeyValue(R.string.序号, item.serialNumber.toString())
            // A null title or teacher name is shown as "-".
            tvTxt2.txtKeyValue(R.string.题目名称, item.titleName ?: "-")
            tvTxt3.txtKeyValue(R.string.指导老师, item.guidanceTeacherName ?: "-")
            // A selected item offers cancel in the error color; an unselected item offers select
            // in the success color.
            btnSelect.txtRes(if (item.isSelect) com.zendeza.android.common_lib.R.string.cancel else com.luck.picture.lib.R.string.ps_select)
            btnSelect.setTextColor(Color.parseColor(if (item.isSelect) CommonColor.errColor else CommonColor.successColor))
            // Looks up mDataList[pos] when the tap happens, so it passes whatever item sits at the
            // bound position then.
            itemView.setOnClickListener {listener?.invoke(0, mDataList[pos])}
            btnSelect.setOnClickListener { listener?.invoke(1, mDataList[pos]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRetakeSelectionQuesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(binding: ItemRetakeSelectionQuesBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.textOne
        val tvTxt2: AppCompatTextView = binding.textTwo
        val tvTxt3: AppCompatTextView = binding.textThree
        val btnSelect: AppCompatTextView = binding.selectButton
    }
}
