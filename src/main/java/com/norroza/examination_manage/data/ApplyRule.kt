/*
 * Holds an immutable application rule: Long time fields and Int flags, where data-class equality
 * compares all fields.
 */
package com.norroza.examination_manage.data

data class ApplyRule(
    val content: String,
    val delFlag: Int,
    val deptId: Int,
    val endTime: Long,
    val examRoundsId: Int,
    val examSlowId: Int,
    val fileName: String,
    val needFile: Int,
    val noApplyTime: Long,
    val notifyEndTime: Long,
    val notifyStartTime: Long,
    val releaseNotify: Int,
    val schoolCalendarId: Int,
    val startTime: Long,
    val title: String,
    val type: Int,
    val url: String
)
