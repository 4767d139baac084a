/*
 * Holds one record as plain immutable values, sharing several ids with WaitSelectCoursePage but
 * typing credit as Double and reEnrollmentStatusId as Long.
 */
package com.norroza.study_mode.data

/**
 * Only titleName may be null, and the other eighteen properties have no defaults, so the
 * constructor needs each of them.
 */
data class WaitSelectLinkPage(
    val arrangementsId: Long,
    val auditStatus: Int,
    val credit: Double,
    val dataId: Long,
    val groupFlag: Int,
    val payTheFees: Int,
    val placeId: Int,
    val placeName: String,
    val reEnrollmentExpenseId: Long,
    val reEnrollmentStatusId: Long,
    val state: Int,
    val studentReEnrollmentStatusId: Int,
    val tacheName: String,
    val tacheTypeCode: String,
    val tacheTypeName: String,
    val teacherName: String,
    val timeStr: String,
    val titleName: String?,
    val type: Int
)
