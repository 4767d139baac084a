/*
 * Wraps a click listener so that clicks on this instance less than the minimum delay after the
 * last accepted click are dropped before reaching onNoDoubleClick.
 */
package com.zendeza.android.common_lib.base

import android.view.View
import java.util.Calendar

abstract class NoDoubleClickListener : View.OnClickListener {
    companion object {
        // 两次点击间隔不能少于 1500ms
        private const val MIN_CLICK_DELAY_TIME = 1500
        private var lastClickId = -1
    }

    private var lastClickTime: Long = 0
    private var lastView = 0

    override fun onClick(v: View) {
        val currentTime: Long = Calendar.getInstance().timeInMillis
        // The comparison is strict, so with an accepted click at 0 ms, clicks at 1000 or 1500 ms
        // are ignored and one at 1600 ms passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
            lastView = v.id
        }
    }

    abstract fun onNoDoubleClick(v: View)
}
