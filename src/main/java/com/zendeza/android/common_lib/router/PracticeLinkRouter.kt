/*
 * Holds route paths for the practice_link module, each under "/practice_link/", with the group
 * equal to that segment.
 */
package com.zendeza.android.common_lib.router

object PracticeLinkRouter {
    private const val lv1Name = "practice_link"
    const val group = lv1Name
    const val practice_link_main = "/$lv1Name/practice_link_main"

    const val select_changed = "/$lv1Name/select_changed"

    const val enter_approved = "/$lv1Name/enter_approved"
}
