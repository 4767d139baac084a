/*
 * Shows a paged list of students in a RecyclerView, with a header row ahead of six text columns.
 * addData takes each page and clears the loading flag, and loadMore asks for the next page through
 * onPaging. After every full data change, an observer registered on attach checks whether the list
 * end is on screen and, if so, calls loadMore, so pages keep arriving until the screen is filled
 * or the total is reached. The sixth column is visible only when roleType is 1, and in data rows
 * its clicks go to mListener with code 0.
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.ClassStudents
import com.norroza.practice_link.databinding.ItemStudentsPracticeBinding

class PracticeStudents2Adapter(private var mDataList: ArrayList<ClassStudents>) :
    RecyclerView.Adapter<PracticeStudents2Adapter.ViewHolder>() {

    /**
     * Set by loadMore and cleared by addData, so onPaging fires at most once until the requested
     * page comes back.
     */
    private var loading = false
    /**
     * Row count reported by the last response; a null response makes it 0, which stops further
     * paging.
     */
    private var total = 0
    var mListener: ((Int, ClassStudents) -> Unit)? = null
    var type = 0
    var onPaging: (() -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ClassStudents>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // Example: with total 45 and 20 rows held, the next page is requested; with 45 held,
        // nothing happens.
        if (mDataList.size < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The cast requires a LinearLayoutManager; this local total counts the header row
                // too.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val vCount = layoutManager.childCount
                val total = layoutManager.itemCount
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // Example: 10 children shown from position 11 with 21 items gives 21 >= 21, so the
                // end is visible; a position of -1 (nothing laid out) is skipped.
                if (vCount + firstPosition >= total) {
                    if (firstPosition >= 0) loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Applied to the header as well, so its sixth column hides together with the data columns.
        holder.tvTxt6.show(CommonRepository.commonData.roleType.value == 1)
        // Position 0 is the header row
        if (position == 0) {
            // Only the header sets this background and the sixth column's text and color; the
            // header has its own view type, so its view is never reused for data rows.
            holder.itemView.setBackgroundColor(Color.parseColor("#EFEFEF"))
            holder.tvTxt6.setTextColor(Color.parseColor(CommonColor.contentColor))
            holder.tvTxt6.txtRes(R.string.实习证明)
        } else {
            // Minus one skips the header row.
            val bean = mDataList[position - 1]
            // A null student number or method or base name shows "-".
            holder.tvTxt1.text = bean.studentNumber ?: "-"
            holder.tvTxt2.text = bean.userName
            holder.tvTxt3.text = bean.className
            holder.tvTxt4.text = bean.practicalMethod ?: "-"
            holder.tvTxt5.text = bean.practicalBaseName ?: "-"
            holder.tvTxt6.txtRes(R.string.查看)
            holder.tvTxt6.setTextColor(Color.parseColor(CommonColor.successColor))
            // Rebound on every bind, so the click reports the student now shown in this row.
            holder.tvTxt6.setOnClickListener {
                mListener?.invoke(0, bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStudentsPracticeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // The header row uses its own view type so header and data views are never swapped
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    // One extra item for the header row when there is data
    override fun getItemCount(): Int {
        // An empty list shows no header either.
        return if (mDataList.isEmpty()) 0 else mDataList.size + 1
    }

    inner class ViewHolder(binding: ItemStudentsPracticeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1: AppCompatTextView = binding.tvTxt1
        val tvTxt2: AppCompatTextView = binding.tvTxt2
        val tvTxt3: AppCompatTextView = binding.tvTxt3
        val tvTxt4: AppCompatTextView = binding.tvTxt4
        val tvTxt5: AppCompatTextView = binding.tvTxt5
        val tvTxt6: AppCompatTextView = binding.tvTxt6
    }

}
