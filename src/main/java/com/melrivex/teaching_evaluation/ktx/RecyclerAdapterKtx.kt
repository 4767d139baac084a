/*
 * Paging helpers for RecyclerView. The view-level doPaging watches the adapter's full-change
 * events and calls doPage once the last item is on screen. The adapter-level doPaging registers an
 * observer that adds nothing beyond the base behaviour.
 */
package com.melrivex.teaching_evaluation.ktx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.doPaging(
    doPage: (() -> Unit)? = null,
) {
    adapter?.onAttachedToRecyclerView(this)
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // The cast throws unless the list uses a LinearLayoutManager, so any other layout
            // manager fails on the first onChanged.
            val layoutManager = layoutManager as LinearLayoutManager
            val itemNum = layoutManager.childCount // 可见的item个数
            val itemSum = layoutManager.itemCount// 总的item个数
            val firstNum = layoutManager.findFirstVisibleItemPosition()//第一个可见的item位置
            // Example: the first visible item is 5 and 5 items are visible out of 10, so 5 + 5 >=
            // 10 and doPage runs. With no visible item, the first position is -1, so nothing runs.
            if ((firstNum + itemNum) >= itemSum && firstNum >= 0) {
                doPage?.invoke()
            }
        }
    })
}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.doPaging(
) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
        }
    })
}
