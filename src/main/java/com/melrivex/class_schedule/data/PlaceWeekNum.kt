/*
 * Holds a place id with its week numbers kept both as an integer list and as a string.
 */
package com.melrivex.class_schedule.data

data class PlaceWeekNum(
    val placeId: Int,
    val weekNumberList: List<Int>,
    val weekNumberStr: String
)
