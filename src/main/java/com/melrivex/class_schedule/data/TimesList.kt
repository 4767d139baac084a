/*
 * Selectable entry pairing a times label with optional start and end values and a place.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.about_pro.SysGanged
import com.zendeza.android.common_lib.base.BaseChoiceObj

class TimesList : BaseChoiceObj() {
    var times: String = ""
    var start: Long? = null
    var end: Long? = null
    var place: SysGanged? = null
}
