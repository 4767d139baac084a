/*
 * Declares the route paths of the teaching-evaluation pages under "/teaching_evaluation/", with
 * the group set to that same segment.
 */
package com.zendeza.android.common_lib.router

/**
 * 功能描述：教学评价相关
 */
object EvaluationRouter {

    private const val lv1Name = "teaching_evaluation"

    const val group = lv1Name

    /**
     * 教学评价首页
     */
    const val acMain = "/$lv1Name/main"

    /**
     * 我的评价  （教师和学生）
     */
    const val acMyList = "/$lv1Name/my_list"

    /**
     * 等待评价(学生可以操作)
     */
    const val acWaitList = "/$lv1Name/acWaitList"

    /**
     * 评价详情(学生端点进去浏览)
     */
    const val acDetails = "/$lv1Name/details"

    /**
     * 接受的评价内容详情（教师端）
     */
    const val acReceivedDetails = "/$lv1Name/acReceivedDetails"
}
