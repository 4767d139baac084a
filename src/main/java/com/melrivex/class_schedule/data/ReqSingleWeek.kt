/*
 * Pairs a weekday with a list of course times; both start null.
 */
package com.melrivex.class_schedule.data

class ReqSingleWeek {
    var dayWeek: Int? = null
    var courseTimeList: ArrayList<CourseTime>? = null
}
