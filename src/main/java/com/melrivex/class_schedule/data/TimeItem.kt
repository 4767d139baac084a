/*
 * Mutable model of one weekday time slot, with rest-period links, continuation lists, adjust-mode
 * flags and an optional linked schedule item.
 */
package com.melrivex.class_schedule.data

data class TimeItem(
        var dayWeek: Int?,
        var startLongTime: Long?,
        var endLongTime: Long?
) {
    /**
     * Equality and hashCode use only the three constructor values, so these body fields are
     * ignored when comparing items.
     */
    var workRestPeriodId: Long? = null
    var workRestSectionId: Long? = null

    var startTime: Long? = null
    var endTime: Long? = null
    var tempTimes: String? = null
    var continueList: MutableList<String> = ArrayList()
    var continueTimes: MutableList<String> = ArrayList()
    var continueLengths: MutableList<Long> = ArrayList()
    var courseTimetableIds : String = ""

    var adjustEditable: Boolean = false
    var adjustSelected: Boolean = false

    var table: CourseScheduleItem? = null
}
