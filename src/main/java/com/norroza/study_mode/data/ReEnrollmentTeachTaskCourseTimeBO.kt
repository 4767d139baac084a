/*
 * Immutable course time slot: weekday, place, and start and end times.
 */
package com.norroza.study_mode.data

data class ReEnrollmentTeachTaskCourseTimeBO(
    val dayWeek: Int,
    val endLongTime: Long,
    val placeName: String,
    val startLongTime: Long
)
