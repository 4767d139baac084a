/*
 * Lists EnterDiplomaDesign records in a RecyclerView and hands each record to an
 * ApprovedDiplomaProjectView for display. When the adapter is attached, it registers a data
 * observer. After each full data change, the observer checks whether the list has reached its end
 * and then calls loadMore, which asks the owner for the next page through onPaging.
 */
package com.norroza.practice_link.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norroza.practice_link.data.model.EnterDiplomaDesign
import com.norroza.practice_link.databinding.ItemEnterDiplomaApprovedBinding
import com.norroza.practice_link.widget.ApprovedDiplomaProjectView

class EnterDiplomaApprovedAdapter(private var mDataList: List<EnterDiplomaDesign>) :
    RecyclerView.Adapter<EnterDiplomaApprovedAdapter.ViewHolder>() {

    var mListener: ((action: Int, data: EnterDiplomaDesign) -> Unit)? = null
    var onPaging: (() -> Unit)? = null

    private var total = 0
    private var loading = false

    inner class ViewHolder(binding: ItemEnterDiplomaApprovedBinding) : RecyclerView.ViewHolder(binding.root) {
        val cvApproved: ApprovedDiplomaProjectView = binding.cvApproved
    }

    fun loadMore() {
        // Calls onPaging only while fewer items are held than total and no request is pending.
        // loading stays true after the call, so later calls do nothing until it is cleared.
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
                // The cast throws if the RecyclerView uses any other kind of layout manager.
                val layoutManger: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManger.childCount
                val count = layoutManger.itemCount
                //获取第一个可见view的位置
                val firstPosition = layoutManger.findFirstVisibleItemPosition()
                // True when the last item is on screen: 4 children from position 6 of 10 items
                // gives 10 >= 10. A first position of -1, with nothing laid out, is skipped.
                if (childCount + firstPosition >= count && firstPosition >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEnterDiplomaApprovedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDataList[position]
        holder.cvApproved.createInfo(data, 1) {
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

}
