/*
 * Immutable record linking a task and course to a classroom, unit and users; only className may be
 * null, and classroomName is typed Any, so callers must check its type.
 */
package com.melrivex.class_schedule.data

data class RepairList(
    val className: String?,
    val classroomId: Int,
    val classroomName: Any,
    val classroomType: Int,
    val courseCode: String,
    val courseId: Long,
    val courseName: String,
    val taskGranularity: Int,
    val taskId: Long,
    val taskOrder: Int,
    val type: Int,
    val unitId: Int,
    val unitName: String,
    val userInfos: List<UserInfo>
)
