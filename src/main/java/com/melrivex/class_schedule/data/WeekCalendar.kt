/*
 * Selectable single day of the school week calendar.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class WeekCalendar(var weekDay: Int? = null) : BaseChoiceObj() {
    /**
     * Equality and hashCode use only weekDay, not these fields.
     */
    var schoolCalendarId: Int? = null //周历id
    var schoolCalendarItemId: Int? = null //每天id
    var weekNumber: Int? = null //周次
    var state: Int? = null //放假或补课
    var dayTime: Long = 0

}
