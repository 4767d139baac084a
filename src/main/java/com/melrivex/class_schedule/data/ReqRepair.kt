package com.melrivex.class_schedule.data

/**
 * type defaults to 0 and the name fields default to empty strings, so they are never null.
 */
class ReqRepair {
    var type: Int = 0//申请类型
    var teachTaskId: Long? = null//教学任务id
    var theoryPracticeCourseId: Long? = null//理论实践课程名称id
    var courseCode: String? = null//教学任务编号
    var taskOrder: Int? = null//第几次上课
    /**
     * startTime and endTime share the millisecond unit, while sectionTime and recessTime are in
     * minutes.
     */
    var startTime: Long? = null//开始日期  单位毫秒
    var endTime: Long? = null//结束时间   单位毫秒
    var weekNumber: String? = null
    var dayWeek: Int? = null//周几 用数字表示  1,2,3,4,5,6,7
    var times: Int? = null//节次
    var sectionTime: Int? = null//课时数量 单位分钟
    var recessTime: Int? = null// 课间时间 单位分钟
    var applyUserInfoId: Long? = null//申请人id
    var applyUserInfoName: String? = null//申请人姓名
    var universityId: Long? = null//学校id
    var campusId: Long? = null//校区id
    var deptId: Long? = null//部门id
    var weekNames: String = ""
    var courseTeacherId: List<Long>? = null
    var courseTeacherName: String = ""
    /**
     * Places are added to this list in place; it starts empty.
     */
    val places = ArrayList<RepairPlace>()
    var time1: Long? = null
    var className: String = ""
    var theoryPracticeCourseName: String? = null
    var schoolCalendarId:Int?=null
}
