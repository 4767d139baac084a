/*
 * Immutable record for one person in a reply arrangement, carrying department, employee number,
 * names and replyExpertId alongside userInfoId.
 */
package com.norroza.practice_link.data.model

data class GdReplyCecretaryBO(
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
