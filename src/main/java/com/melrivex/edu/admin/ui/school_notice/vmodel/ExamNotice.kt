/*
 * Holds one exam notice as immutable, non-null values with no logic of its own.
 */
package com.melrivex.edu.admin.ui.school_notice.vmodel

/**
 * Being a data class, equal field values make notices equal.
 */
data class ExamNotice(
    val content: String,
    val delFlag: Int,
    val deptId: Int,
    val endTime: Long,
    val examRoundsId: Int,
    val examSlowId: Long,
    val fileName: String,
    val needFile: Int,
    val noApplyTime: Int,
    val notifyEndTime: Long,
    val notifyStartTime: Long,
    val releaseNotify: Int,
    val schoolCalendarId: Int,
    val startTime: Long,
    val title: String,
    val type: Int,
    val url: String
)
