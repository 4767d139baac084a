/*
 * Describes a user's time slot by week number and weekday, with its start and end times.
 */
package com.melrivex.class_schedule.data

data class TeacherConflict(
val dayWeek: Int,
val endTime: Long,
val fullName: String,
val source: Int,
val startTime: Long,
val userInfoId: Int,
val userName: String,
val weekNumber: Int
)
