/*
 * Holds one immutable record with no logic of its own, and Kotlin's data class support generates
 * equality, hashing, copy and toString from every constructor property.
 */
package com.norroza.practice_link.data.model

/**
 * No property has a default, so every value must be given. Only the four String? fields accept
 * null. The Any-typed fields such as code, number and termName are non-null but untyped, so
 * callers must check or cast them before use.
 */
data class LinkList(
    val arrangeFlag: Int,
    val arrangementsId: Long,
    val arrangementsType: Int,
    val certificateStatus: Int,
    val code: Any,
    val courseDesignTitleId: Long,
    val courseUnitDeptId: Int,
    val courseUnitDeptName: String,
    val credit: Float,
    val deleteStatus: Int,
    val deptId: Long,
    val groupFlag: Int,
    val groupNumber: Int,
    val guidanceTeacherDates: String,
    val guidanceTeacherNames: String,
    val majorDirectionId: Int,
    val majorId: Int,
    val notes: String?,
    val number: Any,
    val partInvolvedStudentCount: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val schoolAreaId: Int,
    val schoolAreaName: Any,
    val schoolCalendarId: Any,
    val shouldInvolvedStudentCount: Any,
    val siteName: String,
    val studentYearId: Int,
    val studentYearName: Any,
    val tacheCategoryId: Any,
    val tacheCategoryName: String?,
    val tacheName: String?,
    val termId: Int,
    val termName: Any,
    val titleName: String?,
    val type: Int
)
