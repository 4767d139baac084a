/*
 * Immutable teaching-task value that bundles teacher, method, course and term fields with its
 * course-time entries; data-class equality compares all ten fields.
 */
package com.norroza.study_mode.data

data class TeachTask(
	val courseTeacherFullName: String?,//教师名字
	val courseTeacherName: String?,//教师名字
	val reEnrollmentTeachTaskCourseTimeBOList: List<ReEnrollmentTeachTaskCourseTimeBO>,
	val teachMethodId: Int,
	val teachMethodName: String,//课程类型
	val teachTaskCourseId: Int,
	val teachTaskId: Int,
	val userInfoId: Int,
	val weekNumber: String,//周数
	val enrolledTermName:String?  //学期
)
