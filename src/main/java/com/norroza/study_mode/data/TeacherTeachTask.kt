/*
 * Immutable teaching-task record with class time and place; unlike TeachTask, every field is
 * non-null.
 */
package com.norroza.study_mode.data

data class TeacherTeachTask(
	val classTime: String,
	val fullName: String,
	val teachPlace: String,
	val teachTaskId: Int,
	val userInfoId: Int,
	val userName: String
)
