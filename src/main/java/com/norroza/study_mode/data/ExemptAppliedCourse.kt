/*
 * A read-only entry in the exemption application list, with values fixed by the constructor except
 * for one mutable field.
 */
package com.norroza.study_mode.data

/** 缓免申请记录列表 */
class ExemptAppliedCourse(
    val applyFullName: String,
    val applyUserName: String,
    val checkStatus: Int,
    val checkTime: Long,
    val checkUserFullName: String,
    val checkUserInfoId: Long,
    val checkUserName: String,
    val courseCode: String,
    val courseName: String,
    val createTime: Long,
    val exemptionReason: String,
    val exemptionStudentApplyId: Long,
    val fileUrl: String?,
    val rejectReason: String,
    val remark: String,
    val taskOrder: Int,
    val taskType: Int,
    val teachTaskId: Long,
    val userInfoId:Int
){
    /**
     * This is not a constructor parameter, so it is null after construction and must be assigned
     * separately.
     */
    var schoolCalendarId: Long? = null //schoolCalendarId
}
