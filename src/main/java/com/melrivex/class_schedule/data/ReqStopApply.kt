package com.melrivex.class_schedule.data

/**
 * Request body for a class stop application; every field is nullable, so unset values stay null
 * rather than getting a default.
 */
class ReqStopApply {
    var theoryPracticeCourseId: Int? = null//	theoryPracticeCourseId	integer	调课对象对应的上课id
    var campusId: Long? = null//	campusId	integer	校区id
    var schoolCalendarId: Int? = null//	schoolCalendarId	integer	学年学期id
    /**
     * Holds a yyyy-mm-dd date string despite the name, unlike the Int weekNumber in
     * ResCheckConflict.
     */
    var weekNumber: String? = null//	weekNumber	string	调课对象对应的日期(格式：yyyy-mm-dd)
    var placeId: Int? = null//	placeId	integer	地点id
    var createUserInfoId: Long? = null//	createUserInfoId	integer	申请人id
    /**
     * Teacher and class ids are strings here while other ids are numeric, so they are not
     * interchangeable with Long ids.
     */
    var teacherUserInfoId: String? = null//	teacherUserInfoId	string	教师id
    var adjustReasonId: Long? = null//	adjustReasonId	integer	调课原因id
    var adjustReason: String? = null//	adjustReason	string	其他原因描述
    var classId: String? = null//	classId	string	班级id
    var teachTaskId: Int? = null//	teachTaskId	integer	教学任务id
    var teacherNames: String? = null//	teacherNames	string	教师姓名
    var taskOrder: Int? = null//	taskOrder	integer	班级上课顺序
    var remark: String? = null//	remark	string	备注
    var fileUrl: String? = null//	fileUrl	string	文件id数组
    var dayWeek: Int? = null//	dayWeek	integer	星期几
    /**
     * Holds one or more bracketed yyyy-mm-dd dates in one string, not a list.
     */
    var stopWeekNumber: String? = null//	stopsWeekNumber	string	停课对应日期（格式:（yyyy-mm-dd）（yyyy-mm-dd））
    var className: String? = null//	className	string	班级名称
    var placeName: String? = null//	placeName	string	上课地点
    var courseName: String? = null//	courseName	string	课程名称
    var courseTime: String? = null//	courseTime	string	上课时间
}
