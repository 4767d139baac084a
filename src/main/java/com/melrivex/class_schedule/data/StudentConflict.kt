/*
 * Immutable value with numeric day, week and times; as a data class, equal fields give equal
 * instances.
 */
package com.melrivex.class_schedule.data

data class StudentConflict(
    val dayWeek: Int,
    val endTime: Long,
    val source: Int,
    val startTime: Long,
    val weekNumber: Int
)
