/*
 * Describes one selectable school term with its level, name, and start and end times in
 * milliseconds.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Equality and hashing use only termId and schoolCarlendarId.
 */
data class ResCalendar(
    var termId: Int,
    var schoolCarlendarId: Int
) : BaseChoiceObj() {

    var checkNow: Boolean? = null
    var studentYearId: Long? = null//层次id
    var studentYearName: String? = null//层次名称
    var termName: String? = null//学期名称
    var startTime: Long? = null//开始时间，总毫秒数
    var endTime: Long? = null//结束时间，总毫秒数
}
