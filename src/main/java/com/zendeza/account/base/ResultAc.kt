/*
 * Callback for receiving a successful result from a launched activity.
 */
package com.zendeza.account.base

import androidx.activity.result.ActivityResult

interface ResultAc {
    /**
     * 获取到结果
     */
    fun onAcResult(result: ActivityResult)
}
