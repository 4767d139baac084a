/*
 * Holds one teacher and course evaluation entry; the two body properties below are left out of
 * equals, hashCode, copy and toString.
 */
package com.melrivex.teaching_evaluation.data

data class EvaluationList(
	val courseCode: String,
	val courseTypeId: Long,
	val courseTypeName: String,
	val roundId: Int,
	val status: Int,
	val teacherEmployeeNumber: Any,
	val teacherId: Long,
	val teacherName: String,
	val theoryPracticeCourseId: Long,
	val theoryPracticeCourseName: String
){
	var endTime: Long = 0L
	var startTime: Long = 0L
}
