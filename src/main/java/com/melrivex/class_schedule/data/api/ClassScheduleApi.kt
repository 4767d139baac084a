/*
 * Declares the Retrofit suspend endpoints that feed a week timetable. They look up the current
 * term id and week number, the term lists, the campuses, a term's daily time slots and its week
 * numbers, and each user's courses for one week. The ids that getNowTermId, getNowWeekNum and the
 * two user-id calls return are the values that getTClassSchedule and getStuClassSchedule take as
 * userInfoId, schoolCalendarId and weekNumber. Every response comes wrapped in WrapperRes.
 */
package com.melrivex.class_schedule.data.api

import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_schedule.data.CourseScheduleItem
import com.melrivex.class_schedule.data.ResCalendar
import com.melrivex.class_schedule.data.TermList
import com.melrivex.class_schedule.data.TimeTable
import com.melrivex.class_schedule.data.WeekCalendar
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * checkCourseTime calls the same path as AdjustApi.getAvailableWeekTimes. It sends
 * schoolCalendarId where that call sends teachTaskId, passes minute as an Int instead of a Long,
 * and parses the result as CourseScheduleItem. Its return type is nullable, so callers must handle
 * a null WrapperRes. getCampusWeekNum here takes a bare termId as a query and has nothing to do
 * with the RepairApi method of the same name. A null campusId in getSchoolTimeTable is left out of
 * the query.
 */
interface ClassScheduleApi {
    //获取当前周次信息
    @GET("mmkt-course/calendar_item/getCurrentWeekNumber")
    suspend fun getNowWeekNum(): WrapperRes<Int>


    //获取所有周课程安排
    @GET("mmkt-course/calendar_item/getSchoolCalendarItemBOByWeekNumber")
    suspend fun getWeekCalendar(
        @Query("weekNumber") weekNumber: Int,
        @Query("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<MutableList<WeekCalendar>>

    //获取所有学期
    @GET("mmkt-course/calendar/getTermSelect")
    suspend fun getAllTermList(
        @Query("deptId") deptId: Long,
    ): WrapperRes<List<ResCalendar>>

    //获取已开课程，可查看周课表的学期
    @GET("mmkt-course/calendar/getTermSelectByPublishCourse")
    suspend fun geTermList(
        @Query("deptId") deptId: Long,
    ): WrapperRes<MutableList<TermList>>


    //获取校区列表
    @GET("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(
        @Query("deptId") deptId: Long
    ): WrapperRes<MutableList<SysData>>

    //获取课表
    @GET("mmkt-course/course_timetable/getByUserInfoIdByApp")
    suspend fun getTClassSchedule(
        @Query("userInfoId") userInfoId: Long,
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("weekNumber") weekNumber: Int
    ): WrapperRes<MutableList<CourseScheduleItem>>

    //获取学生课表
    @GET("mmkt-course/course_timetable/getByStudentUserInfoIdByApp")
    suspend fun getStuClassSchedule(
        @Query("userInfoId") userInfoId: Long,
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("weekNumber") weekNumber: Int
    ): WrapperRes<MutableList<CourseScheduleItem>>

    //校历具体时间
    @GET("mmkt-course/rest_daily_schedule/getActivatedInfoByTermId")
    suspend fun getSchoolTimeTable(
        @Query("campusId") campusId: Long?,
        @Query("termId") termId: Int
    ): WrapperRes<MutableList<TimeTable>>

    //获取当前学期id
    @GET("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(
        @Query("deptId") deptId: Long
    ): WrapperRes<Int>

    //调课老师冲突检测
    @GET("mmkt-course/course_timetable_temp/queryArrangeCourseDayTimeList2")
    suspend fun checkCourseTime(
        @Query("userInfoId") userInfoId: Long,
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("weekNumber") weekNumber: Int,
        @Query("minute") minute: Int,
        @Query("classroomId") classroomId: Int
    ): WrapperRes<List<CourseScheduleItem>>?

    //用户Id
    @GET("mmkt-system/user_info/getTeacherUserInfoIdApp")
    suspend fun getTeachUserInfoId(): WrapperRes<Long>

    //学生Id
    @GET("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId(): WrapperRes<Long>

    //学期的周次列表
    @GET("mmkt-course/calendar_item/getWeekNumberListByTermId")
    suspend fun getCampusWeekNum(@Query("termId") termId: Int): WrapperRes<MutableList<Int>>

}
