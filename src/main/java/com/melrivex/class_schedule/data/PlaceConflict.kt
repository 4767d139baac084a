/*
 * Immutable record of a place with its weekday, week number, source and time span.
 */
package com.melrivex.class_schedule.data

data class PlaceConflict(
    val dayWeek: Int,
    val endTime: Long,
    val placeId: Int,
    val placeName: String,
    val source: Int,
    val startTime: Long,
    val weekNumber: Int
)
