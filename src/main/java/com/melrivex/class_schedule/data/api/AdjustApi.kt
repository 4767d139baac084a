/*
 * Declares the Retrofit suspend endpoints a teacher uses to change a scheduled course in one of
 * three ways: a single move, a change of place or area, or an exchange between two classes. Each
 * call returns its payload inside WrapperRes. The week lookups return lists of week numbers that
 * the checks and applications then work on. The single move and the exchange each take the same
 * body type for their conflict check and their apply call, so one request object can be checked
 * first and then submitted unchanged. Records are read back page by page and can be revoked by id.
 */
package com.melrivex.class_schedule.data.api

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.class_schedule.data.AdjustCourses
import com.melrivex.class_schedule.data.AdjustDetails
import com.melrivex.class_schedule.data.AdjustReason
import com.melrivex.class_schedule.data.AdjustRecord
import com.melrivex.class_schedule.data.AvailableWeekTimes
import com.melrivex.class_schedule.data.PlaceWeekNum
import com.melrivex.class_schedule.data.ReqAdjustAreaApply
import com.melrivex.class_schedule.data.ReqAdjustExchange
import com.melrivex.class_schedule.data.ReqAdjustSingle
import com.melrivex.class_schedule.data.ReqPlaceWeeks
import com.melrivex.class_schedule.data.ReqSingleWeek
import com.melrivex.class_schedule.data.ResultAdjustArea
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AdjustApi {
    // 可调课的课程周次
    @GET("mmkt-course/course_timetable/listAllWeekNumByContinuousCourseId")
    suspend fun getCourseWeeks(
        @Query("continuousCourseId") continuousCourseId: String
    ): WrapperRes<ArrayList<Int>>

    // 获取调整原因
    @GET("mmkt-course/adjust_reason/app/select")
    suspend fun getReasons(): WrapperRes<ArrayList<AdjustReason>>

    /**
     * Reads the same adjust_reason resource as getReasons, but through selectAll, and returns a
     * list of lists instead of one flat list. Callers therefore receive the reasons already split
     * into groups. How each group is formed comes from the response, not from this client.
     */
    @GET("mmkt-course/adjust_reason/app/selectAll")
    suspend fun getReasonAll(): WrapperRes<ArrayList<ArrayList<AdjustReason>>>

    // 调时间主页-调整区域
    @GET("mmkt-course/course_adjust_teacher/listPlaceWeekNum")
    suspend fun getPlaceWeeks(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("campusId") campusId: Long?,
        @Query("dayWeek") dayWeek: Int,
        @Query("type") type: Int,//0 是本周调过去以及调过来 1是本周调过去的调整 2是本周调过来的调整
        @Query("startLongTime") startLongTime: Long,
        @Query("endLongTime") endLongTime: Long
    ): WrapperRes<ArrayList<PlaceWeekNum>>

    // 调整记录-详情
    @GET("mmkt-course/course_adjust_teacher/teacher/app/detail")
    suspend fun getAdjustDetails(
        @Query("adjustCourseTeacherId") adjustRecordId: Int? = null
    ): WrapperRes<AdjustDetails>

    // 查看课程详情
    @GET("mmkt-course/adjust-course/getAdjustCourseRecordDetailById")
    suspend fun getAdjustCourse(
        @Query("id") id: Int? = null
    ): WrapperRes<AdjustCourses>

    // 单次调过来时,调整班级所有冲突的周数, 也可判断两个班级是否冲突
    @POST("mmkt-course/course_adjust_teacher/listWeekNumForSingeAdjust")
    suspend fun getSingleCourseWeeks(
        @Query("courseTimeTableIds") courseTimeTableIds: String?,
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("cross") cross: Int?,
        @Body req: ReqSingleWeek
    ): WrapperRes<ArrayList<Int>>

    // 调整调过去的可调的周数. 检查是否有排课冲突
    @POST("mmkt-course/course_adjust_teacher/listPlaceWeekNums")
    suspend fun getPlaceWeekList(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Body req: ArrayList<ReqPlaceWeeks>
    ): WrapperRes<ArrayList<Int>>

    // 申请单次调整
    @POST("mmkt-course/course_adjust_teacher/app/teacherApplySingAdjustCourse")
    suspend fun applySingle(
        @Body req: ReqAdjustSingle
    ): WrapperRes<ResultAdjustArea>

    // 申请调整区域
    @POST("mmkt-course/course_adjust_teacher/app/teacherApplyChangePlace")
    suspend fun applyAdjustPlace(
        @Body req: ReqAdjustAreaApply
    ): WrapperRes<ResultAdjustArea>

    // 检查时间是否有课
    @GET("mmkt-course/course_timetable_temp/queryArrangeCourseDayTimeList2")
    suspend fun getAvailableWeekTimes(
        @Query("teachTaskId") teachTaskId: Int,
        @Query("userInfoId") userInfoId: Long,
        @Query("weekNumber") weekNumber: Int,
        @Query("minute") minute: Long,
        @Query("classroomId") classroomId: Int
    ): WrapperRes<List<AvailableWeekTimes>>

    // 检查单次调课有无课程冲突
    @POST("mmkt-course/course_adjust_teacher/checkSingAdjustCourseConflict")
    suspend fun checkSingleConflict(
        @Body req: ReqAdjustSingle
    ): WrapperRes<ResultAdjustArea>

    // 查询两个班级可互调的周数
    @GET("mmkt-course/course_adjust_teacher/listWeekNumForExchange")
    suspend fun get2CourseWeeks(
        @Query("sourceCourseTimeTableIds") sourceCourseTimeTableIds: String?,
        @Query("targetCourseTimeTableIds") targetCourseTimeTableIds: String?
    ): WrapperRes<ArrayList<Int>>

    // 申请换课
    @POST("mmkt-course/course_adjust_teacher/app/teacherApplyExchangeAdjustCourse")
    suspend fun applyExchange(
        @Body req: ReqAdjustExchange
    ): WrapperRes<ResultAdjustArea>

    // 检查两个班级是否有冲突
    @POST("mmkt-course/course_adjust_teacher/checkTeacherApplyExchangeAdjustCourse")
    suspend fun checkExchangeConflict(
        @Body req: ReqAdjustExchange
    ): WrapperRes<ResultAdjustArea>

    // 调整记录-我申请的单次调整
    @GET("mmkt-course/course_adjust_teacher/teacher/app/listSingeAdjust")
    suspend fun getSingleRecord(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("createUserInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("courseName") courseName: String? = null,
        @Query("checkStatus") checkStatus: Long? = null,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<AdjustRecord>>

    // 调整记录-我申请的换课
    @GET("mmkt-course/course_adjust_teacher/teacher/app/listExchangeAdjust")
    suspend fun getExchangedRecord(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("createUserInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("courseName") courseName: String? = null,
        @Query("checkStatus") checkStatus: Long? = null,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<AdjustRecord>>

    // 撤销申请
    @POST("mmkt-course/course_adjust_teacher/app/undo")
    suspend fun revokeAdjust(
        @Query("adjustCourseTeacherId") adjustCourseTeacherId: Int
    ): WrapperRes<Boolean>
}
