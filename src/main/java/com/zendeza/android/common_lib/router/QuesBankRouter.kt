/*
 * Declares the one question-bank list route, "/quesBank/quesBankList", and its group.
 */
package com.zendeza.android.common_lib.router

/**
 * 功能描述：题库相关路由
 */
object QuesBankRouter {
    private const val lv1Name = "quesBank"

    const val group = lv1Name

    const val acQuesBankList = "/$lv1Name/quesBankList"

}
