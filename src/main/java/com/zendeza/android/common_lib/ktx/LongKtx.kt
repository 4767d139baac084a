/*
 * Formats millisecond timestamps through timeStamp2strDate with fixed patterns and derives week
 * number and day start. toHM_8 instead reads the Long as a duration and does its own arithmetic.
 */
package com.zendeza.android.common_lib.ktx

import android.text.format.DateUtils
import com.zendeza.android.common_lib.utils.getWeekNums
import com.zendeza.android.common_lib.utils.strDate2mSeconds
import com.zendeza.android.common_lib.utils.timeStamp2strDate

fun Long.toHMS(): String = timeStamp2strDate(this, "HH:mm:ss")
fun Long.toHM(): String = timeStamp2strDate(this, "HH:mm")
fun Long.toHM_8(): String {
    // Example: 9,000,000 ms gives h=2 and m=30, so "02:30"; hours past 99 keep all digits, as in
    // "100:00".
    val h = this / DateUtils.HOUR_IN_MILLIS
    val m = (this % DateUtils.HOUR_IN_MILLIS) / 60000
    return "${if (h == 0L) "00" else if (h < 10) "0$h" else "$h"}" +
            ":${if (m == 0L) "00" else if (m < 10) "0$m" else "$m"}"
}

fun Long.getWeekNum(): Int = getWeekNums(this)

fun Long.getYMDLong(): Long {
    // The time of day is dropped by formatting to a date string and parsing it back.
    val date = timeStamp2strDate(this, "yyyy-MM-dd")
    return strDate2mSeconds(date, "yyyy-MM-dd")
}

fun Long.toDMHMS(): String {
    return timeStamp2strDate(this, "MM-dd HH:mm:ss")
}

fun Long.toYMD(): String {
    return timeStamp2strDate(this, "yyyy-MM-dd")
}

fun Long.toYmD(): String {
    // Month has no leading zero but day does: March 5 gives "2024-3-05".
    return timeStamp2strDate(this, "yyyy-M-dd")
}

fun Long.toYDMHM(): String {
    return timeStamp2strDate(this, "yyyy-MM-dd HH:mm")
}

fun Long.toYDMHMS(): String {
    return timeStamp2strDate(this, "yyyy-MM-dd HH:mm:ss")
}
