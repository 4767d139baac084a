/*
 * Declares the Retrofit suspend endpoints for stopping a course. They cover finding the weeks of
 * given timetable slots, loading reasons, submitting an application, listing and viewing records,
 * revoking a stop, and checking teaching tasks for pending requests. getReasons uses the same path
 * as AdjustApi.getReasons. checkExist posts to the course-adjust service rather than the stop
 * service.
 */
package com.melrivex.class_schedule.data.api

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_schedule.data.AdjustReason
import com.melrivex.class_schedule.data.ReqStopApply
import com.melrivex.class_schedule.data.StopCourse
import com.melrivex.class_schedule.data.StopDetails
import com.melrivex.class_schedule.data.StopRecord
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * getStopRecord sends applyState under the checkStatus name, and revokeStop sends stopId as
 * stopCourseTeacherId. getCourseWeeks is a POST with no body, only a query parameter. checkExist
 * returns an Int, not a Boolean, so callers must compare the value themselves.
 */
interface StopApi {
    // 停课申请时，查询调整区域冲突的周数
    @POST("mmkt-course/stop_course_teacher/listNotStartWeekNumByContinuousCourseId")
    suspend fun getCourseWeeks(
        @Query("courseTimeTableIds") courseTimeTableIds: String
    ): WrapperRes<ArrayList<Int>>

    // 获取停课原因
    @GET("mmkt-course/adjust_reason/app/select")
    suspend fun getReasons(): WrapperRes<ArrayList<AdjustReason>>

    // 停课主页停课记录
    @GET("mmkt-course/stop_course_teacher/teacher/app/list")
    suspend fun getStopRecord(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("deptId") deptId: Long,
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("courseName") courseName: String? = null,
        @Query("checkStatus") applyState: Long? = null,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<StopRecord>>

    // 提交停课申请
    @POST("mmkt-course/stop_course_teacher/app/apply")
    suspend fun applyStop(
        @Body stop: ReqStopApply
    ): WrapperRes<Boolean>

    // 停课记录-查看详情
    @GET("mmkt-course/stop_course_teacher/teacher/app/detail")
    suspend fun getStopDetails(
        @Query("stopCourseTeacherId") stopCourseTeacherId: Long
    ): WrapperRes<StopDetails>

    // 查看课程详情
    @GET("mmkt-course/stop_course/getStopRecordDetailsById")
    suspend fun getStopCourse(
        @Query("id") id: Long
    ): WrapperRes<StopCourse>

    // 撤销停课
    @POST("mmkt-course/stop_course_teacher/app/undo")
    suspend fun revokeStop(
        @Query("stopCourseTeacherId") stopId: Long
    ): WrapperRes<Boolean>

    // 查询教学任务是否存在待审核的调课或停课申请
    @POST("mmkt-course/course_adjust_teacher/existWaitCheckAdjustCourseOrStopCourseByTeachTaskIds")
    suspend fun checkExist(
        @Body taskIds: List<Int>
    ): WrapperRes<Int>
}
