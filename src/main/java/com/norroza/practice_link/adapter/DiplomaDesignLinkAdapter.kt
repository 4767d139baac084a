/*
 * Shows a paged list of DiplomaProDesign records and requests further pages itself. Each page
 * result goes to addData, which records the server total and replaces or extends the list. Each
 * full data change then fires an observer that checks whether the last item is on screen. If it
 * is, loadMore calls onPaging, and the caller must answer with addData to clear the loading flag.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.DiplomaProDesign
import com.norroza.practice_link.databinding.ItemLinkListBinding

class DiplomaDesignLinkAdapter(private var mDataList: ArrayList<DiplomaProDesign>) :
    RecyclerView.Adapter<DiplomaDesignLinkAdapter.ViewHolder>() {

    //上拉加载更多所需变量
    ///总条目
    private var total: Int = 0

    ///加载的状态
    private var loading: Boolean = false

    /** 上拉 加载更多 回调接口 */
    var onPaging: (() -> Unit)? = null

    /**
     * pageNum 1 clears the list so that a refresh replaces it; any other page appends. A null
     * result sets total to 0 and adds no rows, so loadMore stops requesting. Resetting loading
     * lets the next page be requested.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<DiplomaProDesign>?, pageNum: Int) {
        loading = false
        total = lst?.total ?: 0
        if (pageNum == 1)
            mDataList.clear()
        mDataList.addAll(lst?.rows ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * 加载更多
     * */
    fun loadMore() {
        // Example: total 25 with 20 items loaded and no request pending sets loading and invokes
        // onPaging once; with 25 loaded, nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The observer is registered on each attach and runs on every notifyDataSetChanged,
        // including the one at the end of addData.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // The RecyclerView must use a LinearLayoutManager or a subclass of it, or this
                // cast throws.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = manager.childCount
                val itemCount = manager.itemCount
                val firstPosition = manager.findFirstVisibleItemPosition()
                // The last item is visible when the first visible index plus the visible child
                // count reaches the item count, e.g. 5 + 6 >= 11. A negative first position means
                // no item is laid out.
                if (childCount + firstPosition >= itemCount && firstPosition >= 0) {
                    loadMore()
                }
            }
        })
    }


    inner class ViewHolder(binding: ItemLinkListBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvNum: TextView = binding.tvNum
        val tvName: TextView = binding.tvName
        val tvLink: TextView = binding.tvLink
        val tvFiles: TextView = binding.tvFiles

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        mDataList[position].let {
            holder.tvNum.txtKeyValue(R.string.组次, it.serialNumber.toString())
            holder.tvName.txtKeyValue(R.string.题目名称, it.titleName ?: "-")
            holder.tvLink.txtKeyValue(
                R.string.环节,
                "[${it.practicalTacheCode}]${it.practicalTacheName}"
            )
            holder.tvFiles.txtRes(R.string.上传实习证明)
            holder.tvFiles.setOnClickListener {}
            // The callback gets 0 and the record at the position captured when the row was bound.
            holder.itemView.setOnClickListener {
                mListener?.invoke(0, mDataList[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemLinkListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount(): Int = mDataList.size

    var mListener: ((Int, DiplomaProDesign) -> Unit)? = null


}
