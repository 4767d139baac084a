/*
 * Immutable time span with an optional place that defaults to null.
 */
package com.melrivex.class_schedule.data

data class CourseTime(
    val endTime: Long,    // 结束时间戳
    val startTime: Long,  // 开始时间戳
    val placeId: Int? = null
)
