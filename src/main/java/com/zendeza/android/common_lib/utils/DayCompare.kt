package com.zendeza.android.common_lib.utils

/**
 * A difference between two dates in whole years, months and days (see convertYMD).
 */
data class DayCompare(val year: Int, val month: Int, val day: Int)
