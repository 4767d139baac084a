/*
 * Holds one scheduled place for a teaching task: its campus, its classroom and a start and end
 * time, both as Long values.
 */
package com.melrivex.class_schedule.data

/**
 * Generated equality compares all fourteen constructor fields, including the ones typed Any.
 */
data class TablePlaces(
    val campusId: Long,
    val campusName: String?,
    val classroomId: Int,
    val classroomName: String,
    val classroomType: Int,
    val classroomTypeId: Any,
    val classroomTypeName: Any,
    val courseTimetableTempId: String,
    val endTime: Long,
    val placeDoubleTimes: Any,
    val placeTimes: Any,
    val startTime: Long,
    val teachTaskId: Long,
    val teachTaskPlaceId: Any
)
