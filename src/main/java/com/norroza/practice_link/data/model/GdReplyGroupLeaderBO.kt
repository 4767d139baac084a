package com.norroza.practice_link.data.model

/**
 * 答辩组长
 */
data class GdReplyGroupLeaderBO(
    val deptId: Int,
    val deptName: String,
    val employeeNumber: String,
    val englishName: Any,
    val positionFlag: Int,
    val professionalId: Any,
    val professionalName: Any,
    val replyArrangementsId: Int,
    val replyExpertId: Int,
    val userInfoId: Int,
    val userName: String
)
