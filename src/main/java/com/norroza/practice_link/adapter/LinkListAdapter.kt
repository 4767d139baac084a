/*
 * Shows a paged list of LinkList rows and asks its owner for the next page through onPaging.
 * addData merges each page and clears the loading flag, loadMore gates requests on total and that
 * flag, and a data observer registered on attach calls loadMore whenever a refresh leaves the
 * list's end on screen. The owner is expected to answer every onPaging call with addData, since
 * nothing else clears the flag.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.databinding.ItemLinkListBinding

class LinkListAdapter(private var mDataList: ArrayList<LinkList>) : RecyclerView.Adapter<LinkListAdapter.ViewHolder>() {
    /**
     * Called at most once per outstanding page; loadMore sets loading first so repeated checks
     * before addData arrives do not request the same page twice.
     */
    var onPaging: (() -> Unit)? = null //下拉到最后一个
    private var loading = false
    private var total = 0

    /** 点击回调*/
    var mListener: ((Int, LinkList) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<LinkList>?, pageNum: Int) {
        loading = false
        // A null response gives total 0, which stops further paging until a later response reports
        // a larger total.
        total = lst?.total ?: 0
        // Page 1 replaces the list (a refresh), and any other page number appends to it.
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
        // Runs after every notifyDataSetChanged, so a page that does not fill the screen
        // immediately pulls in the next one without the user scrolling.
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                recyclerView.layoutManager!!.apply {
                    val childCount = this.childCount
                    val itemCount = this.itemCount
                    val firstVisibleItem = (this as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Example: 10 items, first visible 0, 6 children gives 6 < 10, so it returns;
                    // if all 10 fit, 10 + 0 is not below 10 and paging continues.
                    if (childCount + firstVisibleItem < itemCount) return
                    // findFirstVisibleItemPosition returns a negative value when nothing is laid
                    // out yet.
                    if (firstVisibleItem < 0) return
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].apply {
            holder.tvNum.txtKeyValue(R.string.组次, this.groupNumber.toString())
            val titleName = this.titleName
            // Visibility is set in both branches because recycled holders keep whatever state the
            // previous row left.
            if (titleName.isNullOrEmpty()) holder.tvName.show(false) else {
                holder.tvName.show(true)
                holder.tvName.txtKeyValue(R.string.题目名称, titleName.toString())
            }
            holder.tvLink.txtKeyValue(R.string.环节, "[${this.practicalTacheCode}]${this.practicalTacheName}")
        }
        holder.itemView.setOnClickListener {
            // The position captured at bind time is used, and the first callback argument is
            // always 0.
            mListener?.invoke(0, mDataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLinkListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ViewHolder(binding: ItemLinkListBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvName: TextView = binding.tvName
        val tvNum: TextView = binding.tvNum
        val tvLink: TextView = binding.tvLink
        val tvFiles: TextView = binding.tvFiles
    }
}
