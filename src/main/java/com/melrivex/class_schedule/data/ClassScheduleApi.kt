/*
 * Declares suspend calls for a class-schedule backend, each bound to a path string by fd and with
 * its arguments named by ws. Every call returns a nullable WrapperRes, so callers must handle null
 * as well as the wrapped payload. Some results have the types that other calls take: the Int from
 * getNowTermId fits the termId parameters, the Int from getNowWeekNum fits the weekNumber
 * parameters, and the Long user info ids fit the userInfoId parameters.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.WrapperRes
import unnamed.fd
import unnamed.ws

interface ClassScheduleApi {

    /**
     * Takes the same Long deptId type that getNowTermId takes, and gives back a list of SysData.
     */
    @fd("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(@ws("deptId") deptId:Long):WrapperRes<List<SysData>>?

    @fd("mmkt-course/calendar_item/getCurrentWeekNumber")
    suspend fun getNowWeekNum():WrapperRes<Int>?

    @fd("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(@ws("deptId") deptId:Long):WrapperRes<Int>?

    @fd("mmkt-course/calendar_item/getSchoolCalendarItemBOByWeekNumber")
    suspend fun getWeekCalendar(@ws("weekNumber") weekNumber:Int):WrapperRes<List<WeekCalendar>>?

    @fd("mmkt-system/user_info/getTeacherUserInfoIdApp")
    suspend fun getTeachUserInfoId():WrapperRes<Long>?

    @fd("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId():WrapperRes<Long>?

    @fd("mmkt-course/course_timetable/getByUserInfoIdByApp")
    suspend fun getTClassSchedule(@ws("userInfoId")userInfoId:Long,@ws("weekNumber") weekNumber:Int):WrapperRes<List<CourseScheduleItem>>?

    @fd("mmkt-course/course_timetable/getByStudentUserInfoIdByApp")
    suspend fun getStuClassSchedule(@ws("userInfoId")userInfoId:Long,@ws("weekNumber") weekNumber:Int):WrapperRes<List<CourseScheduleItem>>?

    @fd("mmkt-course/rest_daily_schedule/getActivatedInfoByTermId")
    suspend fun getSchoolTimeTable(@ws("campusId")campusId:Long?,@ws("termId") termId:Int):WrapperRes<List<TimeTable>>?

    @fd("mmkt-course/calendar_item/getWeekNumberListByTermId")
    suspend fun getCampusWeekNum(@ws("termId")termId:Int):WrapperRes<List<Int>>?
}
