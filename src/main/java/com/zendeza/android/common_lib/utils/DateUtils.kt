/*
 * Converts between Date, Calendar, epoch values and formatted strings, and derives calendar
 * fields, durations and year/month/day gaps from them. Formatting mostly goes through
 * date2strDateTime and parsing through strDate2Date or strDate2mSeconds, each building a fresh
 * SimpleDateFormat per call. Timestamp helpers treat a 10-digit value as seconds and scale it to
 * milliseconds. Calendar readers use Calendar.getInstance(), so results follow the default time
 * zone and locale. convertYMD calls calculateDay, which calls isLeapYear, to borrow days when the
 * end day-of-month is smaller.
 */
package com.zendeza.android.common_lib.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Default patterns for the extension functions below; datetime_format is also the default pattern
 * of date2strDateTime and strDate2Date.
 */
private var date_format = "yyyy-MM-dd"
private var datetime_format = "yyyy-MM-dd HH:mm:ss"
private var time_format = "HH:mm:ss"
private var ymdhm_format = "yyyy-MM-dd HH:mm"

fun Date.toStrDate(): String = date2strDateTime(this, date_format)

fun Date.toStrTime(): String = date2strDateTime(this, time_format)

fun Date.toStrDateTime(): String = date2strDateTime(this)

fun Date.toYMDHM(): String = date2strDateTime(this, ymdhm_format)

fun Date.formatAny(format: String): String = date2strDateTime(this, format)

/**
 * Formats with the pattern and parses the text back, so fields missing from the pattern are
 * dropped: with "yyyy-MM-dd" the result is local midnight of that day.
 */
fun Date.date2Long(format: String): Long = date2mSeconds(this, format)

/**
 * Returns null when the text does not match the pattern, as strDate2Date does.
 */
fun formatTimeStr(timestamp: String, format: String): Date? = strDate2Date(timestamp, format)


fun getDays(): Int = Calendar.getInstance().get(Calendar.DATE)

fun Calendar.setHour(value: Int) = this.set(Calendar.HOUR_OF_DAY, value)

fun getHours(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

fun Calendar.setMinute(value: Int) = this.set(Calendar.MINUTE, value)

/**
 * Calendar.MONTH is 0-based, so 1 is added and January reads 1.
 */
fun Calendar.getMonth(): Int = this.get(Calendar.MONTH) + 1

/**
 * 拿到原始月份, 从0开始, 代表1月
 */
fun Calendar.getOriginMonth(): Int = this.get(Calendar.MONTH)

fun getMonths(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

/**
 * Week numbering follows the default locale's first-day-of-week rules.
 */
fun getWeeks(): Int = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)

fun Calendar.getMinute(): Int = this.get(Calendar.MINUTE)

fun Calendar.getDay(): Int = this.get(Calendar.DAY_OF_MONTH)

fun Calendar.getHour(): Int = this.get(Calendar.HOUR_OF_DAY)


fun Calendar.getYear(): Int = this.get(Calendar.YEAR)

fun getYears(): Int = Calendar.getInstance().get(Calendar.YEAR)

/**
 * Returns a new Calendar in the default zone, so callers may change it without touching this Date.
 */
fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/**
 * The month argument is 1-based and is turned into Calendar's 0-based month; the result is 1 for
 * Sunday up to 7 for Saturday, and non-numeric parts throw NumberFormatException.
 */
fun getDayOfWeek(year: String, month: String, day: String): Int {
    val calendar = GregorianCalendar(
            year.toInt(),
            month.toInt() - 1,
            day.toInt()
    )
    return calendar.get(Calendar.DAY_OF_WEEK)
}

/**
 * Accepts "y/m/d" or "y-m-d"; when both separators occur the "-" split wins, and when neither
 * appears after index 0 the !! below throws.
 */
fun getDayOfWeek(date: String): Int {
    var dateArr: List<String>? = null
    if (date.indexOf("/") > 0) {
        dateArr = date.split("/")
    }
    if (date.indexOf("-") > 0) {
        dateArr = date.split("-")
    }
    return getDayOfWeek(dateArr!![0], dateArr[1], dateArr[2])
}

/**
 * Divides by 60 and rounds down to at most two decimals: 100 gives 1.666… and prints "1.66", while
 * 60 prints "1.0".
 */
fun min2Hours(min: Double): String {
    val format = DecimalFormat("0.0#")
    format.roundingMode = RoundingMode.FLOOR
    return format.format(min / 60)
}

fun min2Hours(min: Long): String {
    val format = DecimalFormat("0.0#")
    format.roundingMode = RoundingMode.FLOOR
    return format.format(min.toDouble() / 60)
}

/**
 * Splits seconds into hh:mm:ss without wrapping hours at 24: 3725 gives 62 minutes and "01:02:05".
 */
fun setTimes3d(seconds: Long): String {
    val minutes = seconds / 60
    return "%02d:%02d:%02d".format(minutes / 60, minutes % 60, seconds % 60)
}

fun timeStamp2Date(mSeconds: Long): Date {
    // Only a value with exactly 10 decimal digits counts as seconds and is multiplied by 1000.
    val value = if (mSeconds.toString().length == 10) {
        mSeconds * 1000
    } else mSeconds
    val simpleDateFormat = SimpleDateFormat(datetime_format)
    var date: Date
    try {
        // The pattern stops at seconds, so this round trip drops milliseconds; a ParseException
        // yields the current time.
        date = simpleDateFormat.parse(simpleDateFormat.format(value))
    } catch (e: ParseException) {
        date = Date()
        e.printStackTrace()
    }
    return date
}

fun timeStamp2strDate(timestamp: String, formats: String?): String {

    // 参考yyyy-MM-dd
    return try {
        // A 10-character string is treated as seconds by appending "000"; any failure, such as
        // non-numeric text or a bad pattern, returns "1900-01-01" whatever pattern was asked for.
        val timeStr = if (timestamp.length == 10) {
            timestamp + "000"
        } else timestamp
        SimpleDateFormat(formats).format(Date(timeStr.toLong()))
    } catch (e: Exception) {
        e.printStackTrace()
        "1900-01-01"
    }
}

fun timeStamp2strDate(timestamp: Long, formats: String?): String {
    val timeStr = if (timestamp.toString().length == 10) {
        timestamp * 1000
    } else timestamp
    // Unlike the String overload, exceptions from the pattern or formatting reach the caller.
    return SimpleDateFormat(formats).format(Date(timeStr))
}


fun getOsToday(): String = timeStamp2strDate(System.currentTimeMillis(), "yyyy-MM-dd")

fun getOsNowTime(format: String?): String =
        timeStamp2strDate(System.currentTimeMillis(), format)


/**
 * Parses "H:m:s" into total seconds, "01:02:05" giving 3725; fewer than three parts throws
 * IndexOutOfBoundsException.
 */
fun getSecond(timeStamp: String): Long {
    val arr = timeStamp.split(":")
    return arr[0].toInt() * 60 * 60 + arr[1].toInt() * 60 + arr[2].toInt().toLong()
}

fun date2strDateTime(date: Date?, format: String? = datetime_format): String {
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(date)
}

/**
 * Works in whole seconds and appends each unit only when the remaining time reaches it: 90061000
 * ms is 90061 s, giving "1天", then 3661 s for "1小时", then 61 s for "1分"; leftover seconds are not
 * shown, so under a minute gives an empty string.
 */
fun getDHM(ms: Long): String {
    // 以下单位均为秒
    val oneDay = 60 * 60 * 24
    val oneHour = 60 * 60
    val oneMinute = 60
    var time = ms / 1000
    var v = (time / oneDay)
    var v2 = 0L
    val date = StringBuffer()
    if (time >= oneDay) {
        val v0 = ("%d天").format(v)
        time -= v * oneDay
        date.append(v0)
    }
    v = time / oneHour
    if (time >= oneHour) {
        val v0 = ("%d小时").format(v)
        time -= v * oneHour
        v2 = v
        date.append(v0)
    }
    v = time / oneMinute
    if (time >= oneMinute) {
        val v0 = ("%d分").format(v)
        // When the days part was written but no hours, "0小时" is put before the minutes, giving
        // text like "1天0小时5分".
        if (date.length > 1 && v2 == 0L) date.append(("%d小时").format(v2))
        date.append(v0)
    }
    return date.toString()
}

fun getWeekNums(millis: Long): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar.get(Calendar.DAY_OF_WEEK)
}

fun getWeekNums(): Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

/**
 * 86,400,000 ms per day and 604,800,000 per week, both within Int range before toLong.
 */
const val oneDayTime = (1000 * 60 * 60 * 24).toLong()
const val oneWeekTime = (1000 * 60 * 60 * 24 * 7).toLong()
/**
 * Returns 0 on any parse failure, the same value as the epoch instant itself.
 */
fun strDate2mSeconds(strDate: String?, format: String?): Long {
    val simpleDateFormat = SimpleDateFormat(format)
    val date: Date
    try {
        date = simpleDateFormat.parse(strDate)
    } catch (e: Exception) {
        e.printStackTrace()
        return 0
    }
    return date.time
}

fun strDate2Date(strDate: String?, format: String? = datetime_format): Date? {
    val simpleDateFormat = SimpleDateFormat(format)
    var date: Date?
    try {
        date = simpleDateFormat.parse(strDate)
    } catch (e: Exception) {
        e.printStackTrace()
        date = null
    }
    return date
}

/**
 * A minus B in fractional hours, negative when A is earlier; oneDayTime / 24 is 3,600,000 ms.
 */
fun dateHours(dateA: Date, dateB: Date): Float {
    return (dateA.time - dateB.time).toFloat() / (oneDayTime / 24)
}

/**
 * Whole hours truncated toward zero: 90 minutes gives 1 and minus 90 minutes gives -1.
 */
fun dateHourMinus(dateA: Date, dateB: Date): Long {
    return (dateA.time - dateB.time) / (oneDayTime / 24)
}

fun date2mSeconds(date: Date?, format: String?): Long {
    return strDate2mSeconds(date2strDateTime(date, format), format)
}

/**
 * Takes a 1-based month and uses the Gregorian leap rule, so month 2 gives 28 for year 1900 and 29
 * for 2000; months outside 1 to 12 give 0.
 */
fun getMonthOfDay(year: Int, month: Int): Int {
    val leap: Int
    when (month) {
        12, 1, 3, 5, 7, 8, 10 -> return 31
        4, 6, 9, 11 -> return 30
        2 -> {
            leap = if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                29
            else
                28
            return leap
        }
        else -> return 0
    }

}

fun sMonth(millis: Long): Int{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar.get(Calendar.MONTH) + 1
}

fun sYear(millis: Long): Int{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar.get(Calendar.YEAR)
}

/**
 * Gives which occurrence of its weekday the day is in the month: days 1 to 7 give 1, days 8 to 14
 * give 2.
 */
fun sWeek(millis: Long): Int{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)
}

fun sDay(millis: Long): Int{
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar.get(Calendar.DATE)
}

/**
 * Gets the borrowed day count as the month's length minus the day-of-month gap; month 0 is counted
 * with the 31-day months, matching the toMonth - 1 argument when toMonth is January; unlisted
 * months return 0.
 */
private fun calculateDay(toYear: Int, month: Int, fromDay: Int, toDay: Int): Int {
    var leap: Int = 0
    when (month) {
        0, 1, 3, 5, 7, 8, 10 -> {
            return 31 - Math.abs(toDay - fromDay)
        }

        2 -> {
            if (isLeapYear(toYear)) {
                return 29 - Math.abs(toDay - fromDay)
            } else {
                return 28 - Math.abs(toDay - fromDay)
            }
        }
        4, 6, 9, 11 -> return 30 - Math.abs(toDay - fromDay)

        else -> {
        }
    }
    return leap
}

private fun isLeapYear(toYear: Int): Boolean {
    return toYear % 4 == 0 && toYear % 100 != 0 || toYear % 400 == 0
}

/**
 * Splits both dates into year, 1-based month and day and counts whole years, months and days from
 * fromDate to toDate; fromMonth 1, fromDay 20 and toMonth 3, toDay 5 in one non-leap year give
 * month 3 - 1 - 1 = 1 and day 28 - 15 = 13.
 */
fun convertYMD(fromDate: Date?, toDate: Date?): DayCompare {
    val c1: Calendar = Calendar.getInstance()
    c1.time = fromDate
    val c2: Calendar = Calendar.getInstance()
    c2.time = toDate
    val fromYear: Int = c1.get(Calendar.YEAR)
    val fromMonth: Int = c1.get(Calendar.MONTH) + 1 // 月份从 0 开始计算
    val fromDay: Int = c1.get(Calendar.DAY_OF_MONTH)
    val toYear: Int = c2.get(Calendar.YEAR)
    val toMonth: Int = c2.get(Calendar.MONTH) + 1
    val toDay: Int = c2.get(Calendar.DAY_OF_MONTH)

    return if (fromYear > toYear) {
        // 参数不合法
        DayCompare(0, 0, 0)
    } else {
        val year: Int // 差了多少年
        val month: Int // 差了多少月
        val day: Int // 差了多少天
        if (fromMonth > toMonth) { // 如果开始月份大于结束月份
            // The end month comes before the start month, so the last year is not complete; for
            // fromMonth 11 and toMonth 2 with equal days this gives year 0, month 12 - 9 = 3 and
            // day 0.
            year = toYear - fromYear - 1
            if (fromDay > toDay) { // 如果开始的天数大于结束天数，月份则需要减 1
                month = 12 - Math.abs(toMonth - fromMonth) - 1
                day = calculateDay(toYear, toMonth - 1, fromDay, toDay)
            } else {
                month = 12 - Math.abs(toMonth - fromMonth)
                day = toDay - fromDay
            }
        } else if (fromMonth < toMonth) {
            year = toYear - fromYear
            if (fromDay > toDay) {
                month = toMonth - fromMonth - 1
                day = calculateDay(toYear, toMonth - 1, fromDay, toDay)
            } else {
                month = toMonth - fromMonth
                day = toDay - fromDay
            }
        } else { // 月份相等，则看天数
            if (fromDay > toDay) { // 如果开始的天数大于结束天数，月份则需要减 1
                // Same month but an earlier end day means just under whole years, so month becomes
                // 12 - 0 - 1 = 11 plus borrowed days.
                year = toYear - fromYear - 1
                month = 12 - Math.abs(toMonth - fromMonth) - 1
                day = calculateDay(toYear, toMonth - 1, fromDay, toDay)
            } else {
                year = toYear - fromYear
                month = toMonth - fromMonth
                day = toDay - fromDay
            }
        }
        DayCompare(year, month, day)
    }
}
