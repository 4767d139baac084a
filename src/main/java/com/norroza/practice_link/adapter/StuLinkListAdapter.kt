/*
 * Lists a student's practice links page by page with the same paging scheme. The host's onPaging
 * fetch hands its result to addData, where page 1 replaces the rows and later pages append. After
 * each full data change, the observer asks for another page through loadMore if the rows end
 * inside the viewport. Taps reach mListener as an action code plus the row's item.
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
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.LinkList
import com.norroza.practice_link.databinding.ItemLinkListBinding

/**
 *学生实习列表
 */
class StuLinkListAdapter(mDataList: ArrayList<LinkList>) :
    RecyclerView.Adapter<StuLinkListAdapter.ViewHolder>() {

    private var mDataList = ArrayList<LinkList>()

    var mListener: ((Int, LinkList) -> Unit)? = null

    var onPaging: (() -> Unit)? = null

    init {
        this.mDataList = mDataList
    }
    private var total: Int = 0
    private var loading = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<LinkList>?, pageNum: Int) {
        loading = false
        // A missing response leaves total at 0, so loadMore stops asking for pages.
        total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        // A page is requested only while fewer rows are held than the server reported and no
        // earlier request is still waiting for addData.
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
                // Child count plus first visible position reaching the item count means the last
                // row is on screen; -1 means nothing is laid out yet.
                if (child + last >= itemCount && last >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val data = mDataList[position]
        holder.tvNum.txtKeyValue(R.string.组次, data.groupNumber.toString())
        // Rows without a topic hide the topic line entirely instead of showing an empty value.
        if (data.titleName.isNullOrEmpty()){
            holder.tvName.show(false)
        }else{
            holder.tvName.show(true)
            holder.tvName.txtKeyValue(R.string.题目名称, data.titleName.toString())
        }
        // The link is shown as its code in square brackets followed by its name.
        holder.tvLink.txtKeyValue(R.string.环节, "[${data.practicalTacheCode}]${data.practicalTacheName}")
        // The proof button appears only when arrangementsType is 1.
        holder.tvFiles.show(data.arrangementsType == 1)
        holder.tvFiles.txtRes(if (data.certificateStatus != 1) R.string.上传实习证明 else R.string.查看实习证明)
        // certificateStatus 1 means a proof exists, so a click sends 2 to view it; any other
        // status sends 1 to upload one.
        holder.tvFiles.setOnClickListener { mListener?.invoke(if (data.certificateStatus == 1) 2 else 1, mDataList[position]) }
        // A tap elsewhere on the row sends 0.
        holder.itemView.setOnClickListener { mListener?.invoke(0,mDataList[position]) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemLinkListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(binding: ItemLinkListBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvName: TextView = binding.tvName
        val tvNum: TextView = binding.tvNum
        val tvLink: TextView = binding.tvLink
        val tvFiles: TextView = binding.tvFiles
    }
}
