/*
 * Nullable school calendar fields for one school year and term, on a BaseChoiceObj subclass.
 */
package com.norroza.study_mode.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Every property is mutable and starts null, so callers must null-check each one.
 */
class ResCalendar : BaseChoiceObj() {
    // 开始时间时间戳
    var startTime: Long? = null

    // 结束时间时间戳
    var endTime: Long? = null

    // 是否是当前学年和当前学期
    var checkNow: Boolean? = null

    // 校历id
    var schoolCarlendarId: Long? = null

    // 学年id
    var studentYearId: Long? = null

    // 学年名称
    var studentYearName: String? = null

    // 学期id
    var termId: Long? = null

    // 学期名称
    var termName: String? = null
}
