/*
 * Defines route paths for class management pages under "/classManage/", with a group string
 * "classMange" that does not equal that first segment.
 */
package com.zendeza.android.common_lib.router

object ClassManageRouter {
    private const val lv1Name = "classManage"
    const val group = "classMange"
    const val clsApprove = "/$lv1Name/stu_status_approve"
    const val clsManage = "/$lv1Name/class_manage"
    const val clsManageClass = "/$lv1Name/manage_class"
    const val clsManageClassStu = "/$lv1Name/manage_class_stu"
    const val stuStatusDetails = "/$lv1Name/stuStatusDetails"
    const val stuHandbook = "/$lv1Name/stuHandbook"
}
