/*
 * Holds one school calendar term entry, with its start and end times, year and term ids and names,
 * and a selection flag; every field is nullable and starts as null.
 */
package com.norroza.practice_link.data.model

import com.zendeza.android.common_lib.base.BaseChoiceObj

class ResCalendar : BaseChoiceObj() {
    /**
     * checkNow : false  <--选中状态
     * endTime : 1656518400000
     * schoolCarlendarId : 1
     * startTime : 1640880000000
     * studentYearId : 1
     * studentYearName : 2020
     * termId : 1
     * termName : 大一上学期
     */
    var checkNow: Boolean? = null
    /**
     * Nothing here checks these times, so endTime is not guaranteed to come after startTime.
     */
    var endTime: Long? = null
    var schoolCarlendarId: Long? = null
    var startTime: Long? = null
    var studentYearId: Long? = null
    var studentYearName: String? = null
    var termId: Long? = null
    var termName: String? = null
}
