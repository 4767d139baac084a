/*
 * Holds one exam entry with its place, theory-practice course, times, week and day fields, a
 * student count and a slowState.
 */
package com.norroza.examination_manage.data

/**
 * A plain class rather than a data class, so it gets no generated equals, hashCode, toString or
 * copy.
 */
class StuClassroomExam (
    val dayWeek: Int,
    val endTime: Long,
    val examTaskId: Int,
    val fullDate: Long,
    val placeId: Int,
    val placeName: String,
    val placeType: Int,
    val slowState: Int,
    val startTime: Long,
    val studentTotal: Int,
    val taskOrder: Int,
    val theoryPracticeCourseCode: String,
    val theoryPracticeCourseId: Int,
    val theoryPracticeCourseName: String,
    val type: Int,
    val userInfoId: Int,
    val weekNumber: Int
)
