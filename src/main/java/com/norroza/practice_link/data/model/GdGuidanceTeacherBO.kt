/*
 * Immutable record of a guidance teacher's department, title, user and creation-time data. Four
 * fields are typed Any, and none of the fields is nullable.
 */
package com.norroza.practice_link.data.model

data class GdGuidanceTeacherBO(
    val deptId: Int,
    val deptName: String,
    val employmentInformationId: Any,
    val guidanceTeacherId: Int,
    val historyState: Int,
    val professionalId: Any,
    val professionalName: Any,
    val teacherCreateTime: Long,
    val titleHistoryId: Int,
    val titleId: Int,
    val userEnglishName: Any,
    val userInfoId: Int,
    val userName: String
)
