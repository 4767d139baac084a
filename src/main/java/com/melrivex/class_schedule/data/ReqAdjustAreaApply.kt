/*
 * Holds one adjustment request as mutable properties that callers set after construction; every
 * property starts null except crossWeek and adjustWeekNum.
 */
package com.melrivex.class_schedule.data

class ReqAdjustAreaApply {
    var adjustReason: String? = null
    var crossWeek: Int?=1
    var teachTaskId: Int? = null
    var campusId: Long? = null
    /**
     * This list is created empty and never reassigned, so callers add weeks to it.
     */
    val adjustWeekNum = ArrayList<Int>()
    var afterCourseInfo: CourseInfoItem? = null
    var courseInfo: CourseInfoItem? = null
    var remark: String? = null
    var theoryPracticeCourseId:Int?=null
    var taskOrder:Int?=null
    var schoolCalendarId:Int?=null
    var teacherNames:String?=null

    var adjustReasonId:Long?=null
    var fileUrl:String?=null
    var createUserInfoId:Long?=null

}
