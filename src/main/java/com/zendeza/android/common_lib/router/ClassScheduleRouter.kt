/*
 * Lists route paths for class-schedule pages under "/class_schedule/", pairing a details page and
 * a table page for each of repair, stop and adjust.
 */
package com.zendeza.android.common_lib.router

/**
 * 功能描述：班课安排相关
 */
object ClassScheduleRouter {
    private const val lv1Name = "class_schedule"

    /**
     * The group equals the first path segment.
     */
    const val group = lv1Name

    const val repairDetails = "/$lv1Name/repairDetails"

    const val stopDetails = "/$lv1Name/stopDetails"

    const val adjustDetails = "/$lv1Name/adjustDetails"

    const val stopTable = "/$lv1Name/stopTable"

    const val repairTable = "/$lv1Name/repairTable"

    const val adjustTable = "/$lv1Name/adjustTable"
}
