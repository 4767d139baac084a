/*
 * Describes one academic term within a student year, with its time span and a checkNow flag.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Subclassing BaseChoiceObj lets a term be used wherever that base type is expected, and the
 * generated equals covers only these constructor fields.
 */
data class TermList(
    val checkNow: Boolean,
    val createTime: Long,
    val endTime: Long,
    val schoolCarlendarId: Int,
    val startTime: Long,
    val studentYearId: Int,
    val studentYearName: String,
    val termId: Int,
    val termName: String
):BaseChoiceObj()
