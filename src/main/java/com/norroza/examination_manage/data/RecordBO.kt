/*
 * Immutable value type for one exam result row: a person, course, term, placement and numeric
 * score, with only data class behaviour.
 */
package com.norroza.examination_manage.data

/**
 * All 25 properties drive equals, hashCode and copy; the five Any-typed ones need a cast before
 * use, and only exceptionalCase and scoreResult may be null.
 */
data class RecordBO(
        val campusId: Int,
        val campusName: Any,
        val classId: Any,
        val className: String,
        val courseCode: String,
        val courseName: String,
        val departmentId: Any,
        val exceptionalCase: String?,
        val facultyName: String,
        val fullName: String,
        val gradeId: Int,
        val gradeName: String,
        val majorId: Int,
        val majorName: String,
        val score: Double,
        val scoreResult: String?,
        val studentNumber: String,
        val studentYearName: String,
        val studyMode: String,
        val termName: String,
        val unitCode: Any,
        val unitId: Int,
        val unitName: Any,
        val userInfoId: Int,
        val userName: String
)
