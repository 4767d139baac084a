/*
 * Records one schedule adjustment as before and after pairs of weekday, start and end time, place
 * and user, tied to a class, course and teach task.
 */
package com.melrivex.class_schedule.data

/**
 * Generated equality compares every constructor field, so two records with identical ids and
 * values are equal.
 */
data class AdjustCourses(
    val adjustCourseRecordDetailsId: Int,
    val adjustCourseRecordId: Int,
    val afterDayWeek: Int,
    val afterEndTime: Long,
    val afterPlaceId: Int,
    val afterPlaceName: String,
    val afterStartTime: Long,
    val afterUserInfoId: String,
    val afterWeekNumber: String,
    val beforeDayWeek: Int,
    val beforeEndTime: Long,
    val beforePlaceId: Int,
    val beforePlaceName: String,
    val beforeStartTime: Long,
    val beforeUserInfoId: String,
    val beforeWeekNumber: String,
    val classId: String,
    val courseCode: String,
    val courseName: String,
    val taskOrder: Int,
    val teachTaskId: Int,
){
}
