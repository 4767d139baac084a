/*
 * Holds one stop record summary as immutable, non-null properties.
 */
package com.melrivex.class_schedule.data

/**
 * Unlike StopDetails, the check-user fields here are typed; as a plain class, equality is by
 * reference.
 */
class StopRecord(
    val checkFullName: String,
    val checkStatus: Int,
    val checkTime: Long,
    val checkUserInfoId: Long,
    val checkUserName: String,
    val courseCode: String,
    val courseName: String,
    val createFullName: String,
    val createTime: Long,
    val createUserInfoId: Int,
    val createUserName: String,
    val rejectReason: String,
    val stopCourseTeacherId: Long,
    val taskOrder: Int
)
