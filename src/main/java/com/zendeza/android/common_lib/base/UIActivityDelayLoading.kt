package com.zendeza.android.common_lib.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows loading only if call outlives the delay task; the flag is cleared before dismissing so a
 * late task skips showing it.
 */
suspend fun CoroutineScope.delayLoading(activity: UIActivity, call: suspend () -> Unit) {
    var flag = true
    launch {
        // the task reads the flag later, so it gets the current value on each read
        delayLoadingTask({ flag }, activity)
    }
    call()
    flag = false
    activity.dismissLoading()
}
