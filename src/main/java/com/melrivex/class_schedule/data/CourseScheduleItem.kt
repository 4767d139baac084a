/*
 * Holds one scheduled course entry with course, teacher, department, place, week and time data,
 * all mutable, and only endTime and startTime non-null. Generated equals, hashCode, copy and
 * toString use only the constructor parameters.
 */
package com.melrivex.class_schedule.data

data class CourseScheduleItem(
    var continuousCourseId: String?,
    var courseName: String?,
    var courseCode: String?,
    var courseTimetableId: Long?,
    var courseTimetableTempId: Long?,
    var curriculaVariableCourse: Any?,
    var curriculaVariableCourseStatus: Int?,
    var day: Long?,
    var dayWeek: Int?,
    var deptId: Long?,
    var deptName: String?,
    var endDateTime: Long?,
    var endTime: Long,
    var fullName: String?,
    var placeId: Int?,
    var placeName: String?,
    var startDateTime: Long?,
    var startTime: Long,
    var teachTaskId: Int?,
    var theoryPracticeCourseId: Int?,
    var userInfoId: Long?,
    var userName: String?,
    var weekNumber: String?
) {
    /**
     * Body properties like this one and those below are outside equality, so items differing only
     * here compare equal, and copy() resets them to their defaults.
     */
    var startLongTime: Long = 0L
    var endLongTime: Long = 0L
    var taskOrder: Int? = null
    var isSelected: Boolean = false
    var studentTotal: Int = 0
    var userInfoIds: String? = null
    var deptIds: String? = null
    var placeList: ArrayList<TablePlaces> = arrayListOf()

    // 冲突相关字段
    var conflictType: String? = null
    var conflictTeacherNames: String? = null
    var conflictPlaceNames: String? = null
    var conflictStudentNames: String? = null
}
