/*
 * Carries ids and an optional title; approval state defaults to null.
 */
package com.norroza.practice_link.data.model

data class ReqEnterDiplomaPro(
    val userInfoId: Long,
    val studentYearId: Long,
    val termId: Long,
    val schoolAreaId: Long,
    val gdTitleName: String?,
    val approvalState: Int? = null
)
