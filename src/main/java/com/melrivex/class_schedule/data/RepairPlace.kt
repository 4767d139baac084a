/*
 * Holds a classroom's place times with optional campus and start and end bounds; only
 * classroomName is mutable, and it defaults to null so it can be set after construction.
 */
package com.melrivex.class_schedule.data

data class RepairPlace(
    val campusId: Int?,
    val classroomId: Int,
    val classroomType: String,
    val endTimeLongTime: Long?,
    val placeTimes: String,
    val startTimeLongTime: Long?,
    var classroomName: String? = null
)
