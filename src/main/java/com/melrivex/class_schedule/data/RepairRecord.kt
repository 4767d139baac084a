/*
 * Holds one record's values as read-only constructor properties, plus a growable list of places
 * that starts empty and is filled after the object is built.
 */
package com.melrivex.class_schedule.data

/**
 * Fields typed Any take values of any type, so callers must check or cast them before use;
 * teachers may be null and so may each entry in it.
 */
data class RepairRecord(
    val applyState: Int,
    val applyTime: Long,
    val applyUserInfoId: Int,
    val applyUserInfoName: String,
    val approvalTime: Long,
    val approvalUserInfoId: Long,
    val approvalUserInfoName: String,
    val campusId: Int,
    val campusName: String,
    val className: String,
    val classroomId: Int,
    val classroomName: String,
    val content: String,
    val courseCode: String,
    val courseTeacherId: Any,
    val courseTeacherName: String,
    val dayWeek: Int,
    val delFlag: Any,
    val deptId: Any,
    val endTime: Long,
    val errorType: Any,
    val exit: Boolean,
    val makeUpAMissedLessonId: Int,
    val recessTime: Int,
    val schoolCalendarId: Int,
    val sectionTime: Int,
    val startTime: Long,
    val taskGranularity: Int,
    val taskOrder: Int,
    val teachTaskId: Int,
    val teachTaskType: Int,
    val teachers: List<Teacher?>?,
    val theoryPracticeCourseId: Int,
    val theoryPracticeCourseName: String,
    val time1: Long,
    val times: Int,
    val type: Int,
    val universityId: Int,
    val universityName: String,
    val weekNumber: String) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it, and a copy starts with its own empty list.
     */
    val places=ArrayList<RepairPlace>()
}
