/*
 * Holds one adjustment request as mutable properties set after construction; it has the same
 * fields as ReqAdjustAreaApply except taskOrder.
 */
package com.melrivex.class_schedule.data

class ReqAdjustSingle {
    var adjustReason: String? = null
    /**
     * Defaults to 1, unlike the other nullable fields, which start null.
     */
    var crossWeek: Int? = 1
    var teachTaskId: Int? = null
    val adjustWeekNum = ArrayList<Int>()
    var afterCourseInfo: CourseInfoItem? = null
    var courseInfo: CourseInfoItem? = null
    var remark: String? = null
    var theoryPracticeCourseId: Int? = null
    var schoolCalendarId:Int?=null
    var teacherNames:String?=null

    var adjustReasonId: Long? = null
    var campusId: Long? = null
    var fileUrl: String? = null
    var createUserInfoId: Long? = null

}
