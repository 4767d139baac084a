/*
 * Immutable record of one student entry, holding paired ids and names for class, department,
 * grade, major, major direction, training level and practical base.
 */
package com.norroza.practice_link.data.model

/**
 * Fields typed Any take any non-null value, and only the String? fields may hold null.
 */
data class ClassStudents(
    val arrangementsId: Int,
    val classId: Int,
    val className: String?,
    val departmentId: Int,
    val departmentName: String,
    val deptId: Any,
    val englishName: String,
    val gradeId: Int,
    val gradeName: String,
    val involvedStudentId: Int,
    val majorDirectionId: Int,
    val majorDirectionName: Any,
    val majorId: Int,
    val majorName: String,
    val practicalBaseId: Any,
    val practicalBaseName: String?,
    val practicalMethod: String?,
    val rebuildFlag: Int,
    val studentNumber: String?,
    val studentPosition: Any,
    val trainingLevelId: Int,
    val trainingLevelName: String,
    val userInfoId: Long,
    val userName: String?
)
