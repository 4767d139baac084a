/*
 * Carries an exempt notice's fields as immutable, non-null values.
 */
package com.melrivex.edu.admin.ui.school_notice.vmodel

/**
 * Every property is required at construction.
 */
data class ExemptNotice(
    val fileUrl: String,
    val notes: String,
    val schoolCalendarId: Long,
    val studentApplyEnd: Long,
    val studentApplyStart: Long,
    val studentYearName: String,
    val termId: Long,
    val termName: String,
    val title: String
)
