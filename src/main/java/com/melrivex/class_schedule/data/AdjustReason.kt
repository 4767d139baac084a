/*
 * Describes one adjustment reason as a choice object, with an id, code, text, type and status.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * A plain class, so no equals is generated from these fields.
 */
class AdjustReason(
    val adjustReasonId: Long,
    val code: String,
    val reason: String,
    val adjustType: Int,
    val status: Int
) : BaseChoiceObj(){

}
