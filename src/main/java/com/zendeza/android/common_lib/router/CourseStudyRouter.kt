/*
 * Gathers course-study route paths in three groups (selection, exempt and rework), where each path
 * has the form "/course_study/<group>/<page>". Unlike the other routers, these paths have two
 * segments before the page name.
 */
package com.zendeza.android.common_lib.router

/**
 * 功能描述：教务管理
 */
object CourseStudyRouter {

    private const val lv1Name = "course_study"

    /**
     * Group1：selection (选课)
     */
    const val group1 = "selection"

    const val ac_selection = "/$lv1Name/$group1/selectionMain"

    const val ac_t_selection = "/$lv1Name/$group1/teacherSelection"

    /**
     * Group2：exempt(免修免考)
     */
    const val group2 = "exempt"

    const val ac_exempt = "/$lv1Name/$group2/exemptMain"

    const val ac_exempt_record = "/$lv1Name/$group2/exemptRecord"

    const val ac_exempt_details = "/$lv1Name/$group2/exemptDetails"

    const val ac_exempt_link_details = "/$lv1Name/$group2/exemptLinkDetails"

    /**
     * Group3：rework(补重学)
     */
    const val group3 = "rework"

    /**
     * The rework paths end in retakeMain and retakeRecord, so the constant names and the page
     * segments differ.
     */
    const val ac_rework = "/$lv1Name/$group3/retakeMain"

    const val ac_rework_record = "/$lv1Name/$group3/retakeRecord"
}
