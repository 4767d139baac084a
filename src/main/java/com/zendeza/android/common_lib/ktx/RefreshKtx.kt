/*
 * Loads data once at once and again on each pull-to-refresh, showing the spinner until the suspend
 * loader returns.
 */
package com.zendeza.android.common_lib.ktx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.utils.launch

fun SwipeRefreshLayout.refreshData(getDataForSever: suspend () -> Unit) {
    //首次拉取数据
    isRefreshing = true
    launch {
        getDataForSever()
        // The spinner is cleared only if the loader returns normally.
        isRefreshing = false
    }
    setOnRefreshListener {
        //获取数据
        launch {
            getDataForSever()
            isRefreshing = false
        }
    }
}
