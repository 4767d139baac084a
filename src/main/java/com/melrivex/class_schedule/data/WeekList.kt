/*
 * Selectable entry holding a week number, which is zero by default.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

class WeekList : BaseChoiceObj() {

    var weekNum: Int = 0
}
