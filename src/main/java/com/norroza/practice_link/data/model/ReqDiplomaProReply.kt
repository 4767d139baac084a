/*
 * Groups four Long ids (user info, student year, term and school area) into one request value.
 */
package com.norroza.practice_link.data.model

data class ReqDiplomaProReply(
    val userInfoId: Long,
    val studentYearId: Long,
    val termId: Long,
    val schoolAreaId: Long
)
