/*
 * Holds one student's record for an exam task as an immutable data class that compares by all
 * twenty properties.
 */
package com.norroza.examination_manage.data

/**
 * Only fullName may be null, and taskOrder is typed Any, so callers must check or cast them.
 */
data class ExamStudent(
    val archivingStatus: Int,
    val classId: Int,
    val className: String,
    val courseCode: String,
    val courseName: String,
    val englishName: String,
    val examSlowState: Int,
    val examTaskId: Int,
    val facultyId: Int,
    val facultyName: String,
    val fullName: String?,
    val gradeName: String,
    val majorName: String,
    val seatNumber: Int,
    val studentNumber: String,
    val taskOrder: Any,
    val teachTaskId: Int,
    val theoryPracticeCourseId: Int,
    val userInfoId: Int,
    val userName: String
)
