/*
 * Holds one audit record with ids, a status code, timestamps, a remark and user names, and maps
 * the status code to a string resource for display.
 */
package com.melrivex.account.ui.student_status.model

import com.zendeza.account.R

data class SysNopass(
        /**
         * archivalInformationAuditId : 0
         * auditStatus : 0
         * updateTime : 0
         * remark :
         * createTime : 0
         * userName :
         * fullName :
         * userId : 0
         */
        var archivalInformationAuditId: Long?,
        var auditStatus: Int?,
        var updateTime: Long?,
        var remark: String?,
        var createTime: Long?,
        var userName: String?,
        var fullName: String?,
        var userId: Long?) {
    /**
     * A null auditStatus, or any code other than 1, 2 or 3, falls to the else resource.
     */
    val statusRes: Int
        get() = when (auditStatus) {
            1 -> R.string.复核中
            2 -> R.string.通过
            3 -> R.string.不通过
            else -> R.string.审核中
        }


}
