/*
 * Models one adjustment record. Source fields have concrete types, but most check fields and all
 * target fields are typed Any and must be cast before typed use.
 */
package com.melrivex.class_schedule.data

/**
 * updateTime is the only var, so changing it alters equals and hashCode results.
 */
data class AdjustRecord(
    val adjustCourseTeacherId: Int,
    val checkFullName: Any,
    val checkStatus: Int,
    val checkTime: Any,
    val checkUserInfoId: Any,
    val checkUserName: Any,
    val conflict: Any,
    val conflictCheckResult: Any,
    val createFullName: Any,
    val createTime: Long,
    val createUserInfoId: Int,
    val createUserName: String,
    val rejectReason: String,
    val sourceCourseCode: String,
    val sourceCourseInfo: String,
    val sourceCourseName: String,
    val sourceTeachTaskId: Int,
    val sourceTeachTaskOrder: Int,
    val targetCourseCode: Any,
    val targetCourseInfo: Any,
    val targetCourseName: Any,
    val targetTeachTaskId: Any,
    val targetTeachTaskOrder: Any,
    val type: Int,
    var updateTime: Long
)
