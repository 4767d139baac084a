/*
 * Shows a paged list of ChangeLesson rows where at most one row is selected. addData fills the
 * list from each response and records the reported total. loadMore and the doPaging hook then ask
 * onPaging for the next page while fewer rows are held than that total. The loading flag is set
 * when a page is requested and cleared in addData, so only one request is pending at a time. Row
 * taps and checkbox taps both go through checkOne, which rewrites isSelect on every item before
 * the whole list is redrawn.
 */
package com.norroza.study_mode.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.doPaging
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ChangeLesson
import com.norroza.study_mode.databinding.ItemSelectChangeLessonBinding

/**
 * 选择《更改课程》
 */
class SelectChangeLessonAdapter(
    private var mDataList: ArrayList<ChangeLesson>
) : RecyclerView.Adapter<SelectChangeLessonAdapter.ViewHolder>() {
    var listener: ((pos: Int, item: ChangeLesson) -> Unit)? = null

    /**
     * True from a page request until the matching addData call; while true, further page requests
     * are blocked.
     */
    private var loading = false
    var onPaging: (()->Unit)? = null
    /**
     * Row count reported by the last response, or 0 when that response is null.
     */
    private var total = 0

    /**
     * 只能选中其一
     */
    private fun checkOne(pos: Int, now: Boolean) {
        // now is the tapped item's current state, so the call toggles it. With B of A,B,C
        // selected, checkOne(2, false) leaves only C selected and checkOne(1, true) clears all
        // three.
        mDataList.forEachIndexed { index, item->
            item.isSelect = pos == index && !now
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ChangeLesson>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        // Page 1 starts a fresh list; later pages append, and null rows add nothing.
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With 20 rows held and a total of 45, the next page is requested; at 45 of 45, or with a
        // request pending, nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.doPaging {
            // Repeats loadMore's own guard before calling it.
            if (itemCount < total && !loading) loadMore()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val item = mDataList[pos]
        with(holder) {
            tvTxt1.txtKeyValue(R.string.课序号, "${item.taskOrder}")
            tvTxt2.txtKeyValue(R.string.课程, "[${item.courseCode}]${item.courseName}")
            // Detach the recycled holder's listener so it does not write into the previous item
            ckCheck.setOnCheckedChangeListener(null)
            ckCheck.isChecked = item.isSelect
            // Direct checkbox taps follow the same single-choice rule as row taps.
            ckCheck.setOnCheckedChangeListener{v, isCheck->
                checkOne(pos, !isCheck)
                // Redraws every row so a checkbox that was previously ticked on another row clears
                // as well.
                notifyDataSetChanged()
            }
            // Passes the item's current state, so tapping an already selected row clears the
            // selection.
            itemView.setOnClickListener {
                checkOne(pos, item.isSelect)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSelectChangeLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(binding: ItemSelectChangeLessonBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.textOne
        val tvTxt2: AppCompatTextView = binding.textTwo
        val ckCheck: AppCompatCheckBox = binding.checkBox
    }
}
