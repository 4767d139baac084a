/*
 * Holds the single route path for the examine module, "/examine/examining", with a matching group.
 */
package com.zendeza.android.common_lib.router

object ExamineRouter {
    private const val lv1Name = "examine"
    const val group = lv1Name

    const val acExamining: String = "/$lv1Name/examining"
}
