/*
 * Holds one adjusted course's class name, times, weekday, place, teachers and week numbers as an
 * immutable value.
 */
package com.melrivex.class_schedule.data

data class AdjustCourseInfo(
    val className: String,
    val courseTimeList: List<CourseTime>,
    val dayWeek: Int,
    val placeName: String,
    val teacherList: List<Teacher>,
    val weekNumber: Any,
    val weekNumbers: String
)
