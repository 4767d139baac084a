/*
 * Holds immutable request values; only campusId and dayWeek accept null.
 */
package com.melrivex.class_schedule.data

class ReqPlaceWeeks(
    val campusId: Int?,//校区id
    val dayWeek: Int?,//星期几
    val endLongTime: Long,
    val startLongTime: Long,
    val placeId: Int,
    val type: String,
)
