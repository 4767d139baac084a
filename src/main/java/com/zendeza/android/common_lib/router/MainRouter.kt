/*
 * Keeps the main module's route paths for splash, home, notices and messages under "/main/".
 * Unlike the other routers, its group constant is private, so it cannot be read outside this
 * object.
 */
package com.zendeza.android.common_lib.router

object MainRouter {
    private const val lv1Name = "main"
    private const val group = lv1Name

    const val mainSplash = "/$lv1Name/splash"
    const val mainHome = "/$lv1Name/HomeActivity"
    const val examSchoolNotice = "/$lv1Name/examSchoolNotice"
    const val schoolNoticeList = "/$lv1Name/SchoolNoticeList"
    const val msgDetails = "/$lv1Name/msgDetails"
    const val msgList = "/$lv1Name/msgList"
}
