/*
 * Holds a weekday's start and end times, each as both a string and a Long.
 */
package com.melrivex.class_schedule.data

class AvailableWeekTimes(
    val dayWeek: Int,
    val endStringTime: String,
    val endTime: Long,
    val startStringTime: String,
    val startTime: Long
) {
}
