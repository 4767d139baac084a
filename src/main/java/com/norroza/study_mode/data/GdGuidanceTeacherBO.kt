/*
 * Holds one guidance teacher's department, professional, title and user fields as a value type.
 * Every field is non-null and must be supplied.
 */
package com.norroza.study_mode.data

data class GdGuidanceTeacherBO(
    val deptId: Long,
    val deptName: String,
    val employmentInformationId: Long,
    val guidanceTeacherId: Int,
    val historyState: Int,
    val professionalId: Long,
    val professionalName: String,
    val teacherCreateTime: Long,
    val titleHistoryId: Int,
    val titleId: Int,
    val userEnglishName: String,
    val userInfoId: Int,
    val userName: String
)
