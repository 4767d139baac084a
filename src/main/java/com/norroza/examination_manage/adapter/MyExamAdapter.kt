/*
 * Shows a paged list of ReExamPage rows in a RecyclerView, writing only nameStr into each row and
 * reporting row taps through listener. Pages arrive through addData, and loadMore asks the owner
 * for the next page through onPaging. The loading flag is set by loadMore and cleared by addData,
 * so only one page request is out at a time. A data observer added on attach calls loadMore after
 * each full data change while the last row is on screen, so a short list keeps fetching until it
 * fills the screen or reaches total.
 */
package com.norroza.examination_manage.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.http.BaseResList
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ReExamPage

import java.util.ArrayList

class MyExamAdapter(private var mDataList: ArrayList<ReExamPage>) :
    RecyclerView.Adapter<MyExamAdapter.ViewHolder>() {

    /**
     * True from a loadMore request until the next addData call, which blocks repeated onPaging
     * calls for the same page.
     */
    private var loading = false
    /**
     * Server-reported row count. It stays 0 until the first addData call, so loadMore does nothing
     * before then.
     */
    private var total = 0

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ReExamPage>, pageNum: Int) {
        loading = false
        total = lst.total ?: 0
        // Page 1 replaces the list and any other page appends to it, so the owner must count pages
        // from 1.
        if (pageNum == 1) {
            mDataList.clear()
        }
        mDataList.addAll(lst.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // With total 20 and 5 rows loaded and no request pending, this continues. At 20 rows, or
        // while a page is still loading, it stops.
        if (itemCount >= total || loading) return
        loading = true
        onPaging?.invoke()
    }

    /**
     * 此方法在数据源变化时做处理：条目未填满屏幕时继续加载更多;
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The RecyclerView must use a LinearLayoutManager, because any other manager makes
                // this cast throw.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount: Int = lm.childCount
                val totalItemCount: Int = lm.itemCount
                val firstVisibleItem: Int = lm.findFirstVisibleItemPosition()

                // findFirstVisibleItemPosition gives -1 when no rows are laid out, which the
                // second test rejects. With 5 children, first 0 and 5 items, 0 + 5 >= 5 means the
                // end is visible, so another page is requested.
                if (visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
                    loadMore()
                }
            }
        })
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_re_exam_apply, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val tvTxt1 = view.findViewById<TextView>(R.id.tvTxt1)
        private val tvTxt2 = view.findViewById<TextView>(R.id.tvTxt2)
        private val tvTxt3 = view.findViewById<TextView>(R.id.tvTxt3)

        fun setData(pos: Int) {
            val item = mDataList[pos]
            tvTxt2.text = item.nameStr

            // pos is captured at bind time, so the callback reports the position this row had when
            // it was last bound.
            itemView.setOnClickListener {
                listener?.invoke(pos, mDataList[pos])
            }
        }
    }

    var onPaging: (() -> Unit)? = null
    var listener: ((pos: Int, item: ReExamPage) -> Unit)? = null
}
