/*
 * Holds the full detail of one stop request as immutable properties, including its list of
 * teachers, with no logic of its own.
 */
package com.melrivex.class_schedule.data

/**
 * Only fileUrl and remark may be null; the fields typed Any carry no static type, so readers must
 * check or cast them before use.
 */
class StopDetails(
    val adjustReason: String,
    val adjustReasonCode: String,
    val checkFullName: Any,
    val checkStatus: Int,
    val checkTime: Long,
    val checkUserInfoId: Any,
    val checkUserName: Any,
    val classId: String,
    val className: String,
    val courseCode: String,
    val courseName: String,
    val courseTime: String,
    val createFullName: Any,
    val createTime: Long,
    val createUserInfoId: Int,
    val createUserName: String,
    val dayWeek: Int,
    val fileUrl: String?,
    val placeId: Int,
    val placeName: String,
    val rejectReason: String,
    val remark: String?,
    val schoolCalendarId: Int,
    val stopWeekNumber: String,
    val stopWeekNumberJson: String,
    val taskOrder: Int,
    val teacherList: List<Teacher>,
    val teacherUserInfoId: String,
    val updateTime: Long,
    val weekNumber: String,
    val weekNumberJson: String
)
