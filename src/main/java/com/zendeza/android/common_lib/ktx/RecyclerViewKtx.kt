/*
 * Adds RecyclerView helpers: doPaging attaches a scroll listener that calls doPage when a downward
 * scroll shows the last item, and setDivider adds a RecyclerItemDivider drawn with the given
 * drawable.
 */
package com.zendeza.android.common_lib.ktx

import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.widget.RecyclerItemDivider

fun RecyclerView.addPageListener(onPaging: (() -> Unit)? = null) {

}

/**
 * @param doPage 处理分页数据
 */
fun RecyclerView.doPaging(doPage: (() -> Unit)? = null) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only downward scrolls count, so scrolling back up never triggers paging.
            if (dy > 0) {
                // Other layout managers make the listener return without paging. GridLayoutManager
                // extends LinearLayoutManager, so it still pages.
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                layoutManager.findLastVisibleItemPosition().let {
                    // With 20 items this fires once position 19 is visible. It fires again on
                    // every further scroll event, so doPage must ignore repeated calls.
                    if (it >= layoutManager.itemCount - 1) {
                        doPage?.let { f -> f() }
                    }
                }
            }
        }
    })
}

/**
 * 常用方法 创建分割线
 * @param drsId drawable资源Id
 */
fun RecyclerView.setDivider(@DrawableRes drsId: Int) {
    addItemDecoration(RecyclerItemDivider(context, LinearLayout.HORIZONTAL, drsId))
}
