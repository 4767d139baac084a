/*
 * Holds one received evaluation record for a teacher's course, with the average score kept as
 * text.
 */
package com.melrivex.teaching_evaluation.data

data class ReceivedEvaluation(
    val averageScore: String,
    val courseCode: String,
    val employeeNumber: String,
    val joinCount: Int,
    val roundCourseRelationId: Long,
    val roundName: String,
    val subjectName: String,
    val teacherEmployeeNumber: String,
    val teacherName: String,
    val theoryPracticeCourseId: Long,
    val theoryPracticeCourseName: String,
    val userInfoId: Long
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it; it stays null until
     * assigned.
     */
    var localRoundId: Int? = null
}
