/*
 * Shows a paged list of EnterDiplomaDesign records, each as its title and a status line colored by
 * approval state, and reports item taps through mListener with action 0. addData takes each page
 * from the caller: page 1 replaces the list, later pages append, and total records how many exist.
 * The notifyDataSetChanged that follows fires the observer registered on attach. That observer
 * calls loadMore when the last item is visible, so onPaging can keep requesting pages until the
 * screen is filled or all total records are held.
 */
package com.norroza.practice_link.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.practice_link.R
import com.norroza.practice_link.data.model.EnterDiplomaDesign
import com.norroza.practice_link.databinding.ItemEnterDiplomaProBinding

/**
 * mDataList is the caller's ArrayList itself, so addData clears and appends it in place.
 */
class EnterDiplomaProAdapter(private var mDataList: ArrayList<EnterDiplomaDesign>) :
    RecyclerView.Adapter<EnterDiplomaProAdapter.ViewHolder>() {

    var mListener: ((action: Int, data: EnterDiplomaDesign) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    private var total = 0
    private var loading = false

    inner class ViewHolder(binding: ItemEnterDiplomaProBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvName: TextView = binding.tvName
        val tvNum: TextView = binding.tvStatus
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<EnterDiplomaDesign>?, pageNum: Int) {
        // Clearing loading here is what lets the next loadMore through. A null result sets total
        // to 0 and adds nothing, which stops further paging.
        loading = false
        this.total = lst?.total ?: 0
        if (pageNum == 1) mDataList.clear()
        mDataList.addAll(lst?.rows ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun loadMore() {
        if (itemCount < total && !loading) {
            loading = true
            /*加载更多*/
            onPaging?.invoke()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val layoutManger: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManger.childCount
                val count = layoutManger.itemCount
                //获取第一个可见view的位置
                val firstPosition = layoutManger.findFirstVisibleItemPosition()
                // Example: page 1 returns 10 rows with total 25, and all 10 rows fit on screen.
                // Then 10 + 0 >= 10, loadMore sees 10 < 25, and page 2 is requested.
                if (childCount + firstPosition >= count && firstPosition >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEnterDiplomaProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataList[position]
        holder.tvName.txtKeyValue(R.string.题目名称, data.titleName)
        val colors = CommonColor
        val cs = colors.titleColor
        //审核状态 0审核中  1已审核 2审核驳回
        val keyState = when (data.approvalState) {
            1 -> {
                colors.successColor to holder.tvName.context.getString(R.string.已通过)
            }
            2 -> {
                colors.errColor to holder.tvName.context.getString(R.string.未通过)
            }
            0 -> {
                colors.warnColor to holder.tvName.context.getString(R.string.待审核)
            }
            else -> {
                cs to holder.tvName.context.getString(R.string.已取消)
            }
        }
        val fullStr = "${holder.tvName.context.getString(R.string.状态)}：${keyState.second}"

        // Passes the full label, the color picked above and the status word, so the coloring
        // follows approvalState.
        holder.tvNum.text = SpanStringUtils.setTextColor(
            fullStr, keyState.first,
            keyState.second
        )
        holder.itemView.setOnClickListener {
            mListener?.invoke(0, data)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
