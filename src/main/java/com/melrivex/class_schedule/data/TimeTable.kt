/*
 * Mutable model of a named timetable that holds its list of time slot items.
 */
package com.melrivex.class_schedule.data

data class TimeTable(
        var times: Int,
        var name: String? = null
) {
    /**
     * Equality covers only times and name.
     */
    var specialTimes: Int? = null
    var workRestSectionId: Int? = null
    var workRestPeriodTreeBOList: MutableList<TimeItem>? = null

    var isSchedule: Int? = null
    var workRestTimeActiveId: Int? = null
}
