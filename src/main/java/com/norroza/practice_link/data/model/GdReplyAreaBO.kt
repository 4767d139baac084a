/*
 * Immutable value record for one reply area, linked to its arrangement through
 * replyArrangementsId.
 */
package com.norroza.practice_link.data.model

/**
 * Fields typed Any accept any non-null value type.
 */
data class GdReplyAreaBO(
    val buildingId: Any,
    val buildingName: String,
    val classroomId: Any,
    val classroomName: Any,
    val insideType: Int,
    val playgroundId: Any,
    val playgroundName: Any,
    val replyAreaId: Int,
    val replyArrangementsId: Int,
    val schoolAreaId: Any,
    val schoolAreaName: Any,
    val siteName: String,
    val siteType: Int
)
