package com.zendeza.android.common_lib.widget.banner.holder

import android.content.Context
import android.view.View

/** Makes the view of a banner page and shows one item of the pages in it. */
interface MZViewHolder<T> {
    fun createView(context: Context): View

    /**
     * This is called right after createView, before the view is added to the pager.
     */
    fun onBind(context: Context, position: Int, data: T)
}
