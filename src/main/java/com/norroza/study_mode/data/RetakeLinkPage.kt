/*
 * Holds one set of read-only values fixed by the constructor; boList and dataId are the only
 * nullable fields, so both need a null check before use, while every other field always has a
 * value.
 */
package com.norroza.study_mode.data

class RetakeLinkPage(
    val boList: List<QuesBo>?,
    val code: String,
    val courseUnitDeptId: Int,
    val courseUnitDeptName: String,
    val credit: String,
    val dataId: Long?,
    val titleName: String,
    val englishName: String,
    val name: String,
    val payTheFees: Int,
    val practicalTacheId: Long,
    val reEnrollmentExpenseId: Long,
    val reEnrollmentId: Long,
    val signUpState: Int,
    val tacheCategoryCode: String,
    val tacheTypeCode: String,
    val tacheCategoryId: Int,
    val tacheCategoryName: String
)
