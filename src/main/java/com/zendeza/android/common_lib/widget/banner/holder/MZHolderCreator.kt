package com.zendeza.android.common_lib.widget.banner.holder

/** Makes a holder for each banner page. */
fun interface MZHolderCreator<T> {
    /**
     * This is called for every page the pager instantiates, so each page gets its own holder.
     */
    fun createViewHolder(): MZViewHolder<T>
}
