/*
 * Holds one adjustment record that pairs a source course with a target course, each given as an
 * optional AdjustCourseInfo object and as a separate Json-suffixed string or untyped field,
 * together with reason, creator, check and timing values.
 */
package com.melrivex.class_schedule.data

/**
 * Every property is read-only except updateTime, so the derived equals and hashCode change when
 * updateTime is reassigned; fields typed Any take any non-null value.
 */
data class AdjustDetails(
    val adjustCourseTeacherId: Int,
    val adjustReason: String,
    val adjustReasonCode: String,
    val checkFullName: Any,
    val checkStatus: Int,
    val checkTime: Any,
    val checkUserInfoId: Any,
    val checkUserName: Any,
    val createFullName: Any,
    val createTime: Long,
    val createUserInfoId: Int,
    val createUserName: String,
    val crossWeek: Int,
    val fileUrl: String?,
    val rejectReason: Any,
    val remark: String,
    val sourceAdjustWeekNumJson: String,
    val sourceAdjustWeekNumStr: String,
    val sourceAfterCourseInfo: AdjustCourseInfo?,
    val sourceAfterCourseInfoJson: String,
    val sourceCourseCode: String,
    val sourceCourseInfo: AdjustCourseInfo?,
    val sourceCourseInfoJson: String,
    val sourceCourseName: String,
    val sourceTeachTaskId: Int,
    val sourceTeachTaskOrder: Int,
    val targetAdjustWeekNumJson: Any,
    val targetAdjustWeekNumStr: String?,
    val targetAfterCourseInfo: AdjustCourseInfo?,
    val targetAfterCourseInfoJson: Any,
    val targetCourseCode: Any,
    val targetCourseInfo: AdjustCourseInfo?,
    val targetCourseInfoJson: Any,
    val targetCourseName: String?,
    val targetTeachTaskId: Any,
    val targetTeachTaskOrder: Int,
    val type: Int,
    var updateTime: Long
)
