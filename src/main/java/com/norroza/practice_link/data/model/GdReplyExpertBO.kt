/*
 * Immutable record for one reply expert, with the same fields as GdReplyCecretaryBO; data class
 * equality compares every field.
 */
package com.norroza.practice_link.data.model

data class GdReplyExpertBO(
    val deptId: Int,
    val deptName: String,
    val employeeNumber: String,
    val englishName: String,
    val positionFlag: Int,
    val professionalId: Any,
    val professionalName: Any,
    val replyArrangementsId: Int,
    val replyExpertId: Int,
    val userInfoId: Int,
    val userName: String
)
