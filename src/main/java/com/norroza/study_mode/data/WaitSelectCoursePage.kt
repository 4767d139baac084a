/*
 * Holds one course record as plain immutable values, including a nested list of TeachTask items,
 * with no logic of its own beyond the generated data class members.
 */
package com.norroza.study_mode.data

/**
 * Every property is non-null and has no default, so the constructor needs all eighteen values.
 */
data class WaitSelectCoursePage(
    val auditStatus: Int,
    val code: String,
    val courseCategoryOneName: String,
    val courseCategoryTwoName: String,
    val courseName: String,
    val courseNatureName: String,
    val courseStatus: Int,
    val credit: Int,
    val dataId: Long,
    val endTime: Long,
    val reEnrollmentExpenseId: Long,
    val reEnrollmentStatus: Int,
    val reEnrollmentStatusId: Int,
    val startTime: Long,
    val taskOrder: Int,
    val teachTaskId: Int,
    val teachTasks: List<TeachTask>,
    val type: Int
)
