/*
 * Shows defense-group entries in a RecyclerView and loads them a page at a time. The caller passes
 * each page to addData. After every full dataset change, an observer checks whether the last row
 * is on screen and, if so, calls loadMore, which requests the next page through onPaging. The
 * total and loading fields are the shared state: loadMore sets loading so only one request is
 * pending, and addData clears it.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.ReplyDiplomaDesign
import com.norroza.practice_link.databinding.ItemReplyDiplomaProBinding

class ReplyDiplomaDesignAdapter(
    private var mDataList: ArrayList<ReplyDiplomaDesign>,
) : RecyclerView.Adapter<ReplyDiplomaDesignAdapter.ViewHolder>() {

    /**
     * Receives row taps; the bind code always passes 0 as the first argument, together with that
     * row's item.
     */
    var mListener: ((Int, ReplyDiplomaDesign) -> Unit)? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].also {
            holder.tvTxt1.txtKeyValue(R.string.组序, "${it.serialNumber}")
            holder.tvTxt2.txtKeyValue(
                R.string.答辩时间,
                "${it.startTime.toYDMHMS()}~${it.endTime.toYDMHMS()}"
            )
            holder.tvTxt3.txtKeyValue(R.string.答辩地点, it.replyArea)
            holder.itemView.setOnClickListener { v -> mListener?.invoke(0, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemReplyDiplomaProBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = mDataList.size


    /**
     * Row count the server reports for the whole query; loadMore stops requesting once itemCount
     * reaches it.
     */
    private var total = 0
    /**
     * Set when a page is requested and cleared in addData, so repeated change callbacks do not
     * request the same page twice.
     */
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<ReplyDiplomaDesign>?, pageNum: Int) {
        this.loading = false
        this.total = lst?.total ?: 0
        // Page 1 replaces the list and later pages append. A null response still clears loading
        // and sets total to 0, which ends paging.
        if (pageNum == 1) {
            mDataList.clear()
        }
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
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                (recyclerView.layoutManager as LinearLayoutManager).also {
                    val visibleItemCount = it.childCount
                    val totalItemCount = it.itemCount
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    // With 10 rows shown from index 0 out of 10 items, 10 + 0 >= 10 holds, so with
                    // total 25 loadMore asks for the next page. A negative first index means
                    // nothing is laid out yet.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0
                    ) {
                        loadMore()
                    }
                }
            }
        })
    }

    var onPaging: (() -> Unit)? = null

    inner class ViewHolder(binding: ItemReplyDiplomaProBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTxt1 = binding.tvTxt1
        val tvTxt2 = binding.tvTxt2
        val tvTxt3 = binding.tvTxt3
    }
}
