/*
 * Carries one stopped course entry as immutable, non-null properties with no logic of its own.
 */
package com.melrivex.class_schedule.data

/**
 * As a plain class, equality is by reference; the times and week numbers stay strings.
 */
class StopCourse(
    val classId: String,
    val courseCode: String,
    val courseName: String,
    val dayWeek: Int,
    val endTime: String,
    val placeId: Int,
    val placeName: String,
    val startTime: String,
    val stopCourseId: Int,
    val stopCourseRecordDetailsId: Int,
    val stopTime: String,
    val stopWeekNumber: String,
    val taskOrder: Int,
    val teachTaskId: Int,
    val theoryPracticeCourseId: Int,
    val userInfoId: String,
    val weekNumber: String
)
