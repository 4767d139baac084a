/*
 * Holds one request that pairs a source course with a target course as mutable properties set
 * after construction. Each side has its own teach task, course info, after-course info, teacher
 * names and weeks, and the reason, campus and calendar fields are shared.
 */
package com.melrivex.class_schedule.data

class ReqAdjustExchange {
    var adjustReason: String? = null
    var adjustReasonId: Long? = null
    /**
     * Both week lists start empty and are never reassigned.
     */
    val sourceAdjustWeekNum = ArrayList<Int>()
    var sourceCourseInfo: CourseInfoItem? = null
    var sourceTeacherNames: String? = null
    var sourceTheoryPracticeCourseId: Int? = null
    var crossWeek: Int?=1
    var sourceAfterCourseInfo: CourseInfoItem? = null
    var sourceTeachTaskId: Int? = null
    val targetAdjustWeekNum = ArrayList<Int>()
    var targetCourseInfo: CourseInfoItem? = null
    var targetTeacherNames: String? = null
    var targetTheoryPracticeCourseId: Int? = null
    var targetTeachTaskId: Int? = null
    var targetAfterCourseInfo: CourseInfoItem? = null
    var remark: String? = null
    var campusId: Long? = null
    var schoolCalendarId: Int? = null

    var fileUrl: String? = null
    var createUserInfoId: Long? = null

}
