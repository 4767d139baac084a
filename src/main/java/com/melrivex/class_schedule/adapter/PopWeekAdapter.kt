/*
 * Lists WeekList entries as week labels and fetches further pages on demand. addData fills or
 * replaces the list and records the reported total. Its notifyDataSetChanged reaches the observer
 * registered on attach. That observer calls loadMore when the end of the list is on screen, and
 * loadMore fires onPaging while fewer items are held than total. Clicks toggle selection or report
 * positions depending on isSelectable and editable.
 */
package com.melrivex.class_schedule.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.data.WeekList
import com.melrivex.class_schedule.databinding.ItemWeeksBinding

class PopWeekAdapter(
    private val mDataList: ArrayList<WeekList>
    ) : RecyclerView.Adapter<PopWeekAdapter.ViewHolder>() {

    /**
     * Set by loadMore and cleared by addData, so only one onPaging call is pending between pages.
     */
    private var loading = false
    private var total = 0
    // 加载更多回调
    var onPaging : (() -> Unit)? = null
    var mListener: ((pos: Int) -> Unit)? = null
    // 是否允许变更选中状态
    var isSelectable = true

    // 是否可以编辑，默认不允许编辑
    var editable = false

    @SuppressLint("NotifyDataSetChanged")
    fun addData(lst: BaseResList<WeekList>?, pageNum: Int){
        loading = false
        this.total = lst?.total ?: 0

        // Page 1 replaces the list; any other page number appends to it.
        if (pageNum == 1){
            // 是第一页
            mDataList.clear()
        }
        val list = lst?.rows ?: ArrayList()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun loadMore(){
        // Example: with total 25, 20 items held and no load pending, onPaging fires. At 25 items,
        // or while loading is true, nothing happens.
        if (itemCount < total && !loading) {
            loading = true
            onPaging?.invoke()
        }
    }

    // 滑动加载回调
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val childCount = layoutManager.childCount
                val itemCount = layoutManager.itemCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // With 20 items, first visible position 12 and 8 children, 8+12 >= 20 means the
                // last row is showing, so another page is requested. A position of -1 is excluded.
                if (childCount + firstVisibleItemPosition >= itemCount && firstVisibleItemPosition >= 0) {
                    loadMore()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemWeeksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDataList[position]

        // 显示关闭按钮
        holder.tvClose.show(editable)

        // Week numbers up to 10 get a space on each side, so 3 becomes " 3 ". Larger numbers are
        // used unchanged before filling the string template.
        val week = if (bean.weekNum>10) "${bean.weekNum}" else " ${bean.weekNum} "
        holder.tvWeek.text = holder.tvWeek.context.getString(R.string.周次值, week)
        // 如果可以执行选中状态，则更新item的状态
        if (isSelectable){
            holder.tvWeek.isSelected = bean.isSelect
        }

        holder.itemView.setOnClickListener {
            // 如果可以执行选中状态，则更新item的状态
            if (isSelectable){
                bean.isSelect = !bean.isSelect
                notifyItemChanged(position)
                mListener?.invoke(position)
            }
            // 如果可编辑，则监听全部点击事件
            if (editable){
                mListener?.invoke(position)
            }
        }
    }

    override fun getItemCount() = mDataList.size

    inner class ViewHolder(binding: ItemWeeksBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvWeek = binding.tvWeek
        val tvClose = binding.tvClose
    }

}
