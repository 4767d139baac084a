/*
 * Holds read-only constructor values; teachTasks is the only nullable field, and remark and
 * studentName are typed Any, so readers must check their type before use.
 */
package com.norroza.study_mode.data

class RetakeRecordPage(
    val auditStatus: Int,
    val cancelStatus: Int,
    val code: String,
    val courseName: String,
    val courseStatus: Int,
    val credit: Float,
    val payTheFees: Int,
    val reEnrollmentExpenseId: Long,
    val remark: Any,
    val studentEnglishName: String,
    val studentName: Any,
    val taskOrder: Int,
    val teachTaskId: Int,
    val teachTasks: List<TeachTask>?,
    val userInfoId: Int
)
