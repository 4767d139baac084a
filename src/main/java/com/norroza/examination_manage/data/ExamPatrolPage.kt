/*
 * Holds an immutable patrol summary: day, week, time range and exam count.
 */
package com.norroza.examination_manage.data

data class ExamPatrolPage(
    val day: Long,
    val dayWeek: Int,
    val endTime: Long,
    val examCount: Int,
    val startTime: Long,
    val weekNumber: Int)
