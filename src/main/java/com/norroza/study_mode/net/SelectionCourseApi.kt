/*
 * Declares the suspend Retrofit endpoints for choosing courses: selection time windows and the
 * term list, student pre-selection (list, select, count, cancel), formal selection singly or in a
 * batch, the already selected list with quitting, and a teacher's task list and detail. Each reply
 * is wrapped in WrapperRes, and paged lists come back as BaseResList driven by pageNum and
 * pageSize. Retrofit leaves a @Query parameter out of the URL when its value is null, so a null
 * campusId, courseName or category id simply drops that filter. Paths are relative and resolve
 * against the client's host in RetrofitHelper.
 */
package com.norroza.study_mode.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.study_mode.data.ReqCancelFormal
import com.norroza.study_mode.data.ResCalendar
import com.norroza.study_mode.data.ResFormalSelectAll
import com.norroza.study_mode.data.RoundTime
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.data.TSelectCourse
import com.norroza.study_mode.data.TSelectionCourse
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

//选课接口
interface SelectionCourseApi {
    //获取正式选课时间
    @GET("mmkt-course/variable_period/getFormalSelectTime")
    suspend fun getFormalSelectTime(
        @Query("userInfoId") userInfoId: Long, @Query("schoolCalendarId") schoolCalendarId: Long
    ): WrapperRes<RoundTime>

    //获取预选时间
    @GET("mmkt-course/variable_period/getPreSelectTime")
    suspend fun getPreSelectTime(
        @Query("userInfoId") userInfoId: Long, @Query("schoolCalendarId") schoolCalendarId: Long
    ): WrapperRes<RoundTime>

    //学期列表
    @GET("mmkt-course/calendar/getTermSelect")
    suspend fun getTermSelect(): WrapperRes<List<ResCalendar>>

    /*🔶🔶🔶学生选课🔶🔶🔶*/
    //学生待预选课程
    @GET("mmkt-course/variable_student/app/listStudentWaitPreSelectTeachTask")
    suspend fun stuGetPreselectionCourse(
        @Query("userInfoId") userInfoId: Long,@Query("campusId") campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,@Query("courseName") courseName: String?,
        @Query("courseCategoryOneId") courseCategoryOneId: Long?=null, @Query("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @Query("courseNatureId") courseNatureId: Long? = null,
        @Query("pageNum") page: Int, @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //预选
    @POST("mmkt-course/variable_student/app/preSelect")
    suspend fun stuPreselectionCourse(
        @Query("schoolCalendarId") schoolCalendarId: Long?,
        @Query("teachTaskId") teachTaskId: Long?,
        @Query("userInfoId") userInfoId: Long
    ): WrapperRes<Boolean>

    //获取预选课程列表
    @GET("mmkt-course/variable_student/app/listStudentPreSelectTeachTask")
    suspend fun stuPreselectedList(
        @Query("schoolCalendarId") schoolCalendarId: Long?, @Query("userInfoId") userInfoId: Long,
        @Query("pageNum")page: Int, @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //获取已预选课程数量
    @GET("mmkt-course/variable_student/app/countStudentPreSelectTeachTask")
    suspend fun preselectionCount(
        @Query("schoolCalendarId") schoolCalendarId: Long?, @Query("userInfoId") userInfoId: Long
    ): WrapperRes<Int>

    //取消预选
    @POST("mmkt-course/variable_student/app/cancelPreSelect")
    suspend fun cancelPreselection(
        @Query("teachTaskId") teachTaskId: Long?,
        @Query("userInfoId") userInfoId: Long?
    ): WrapperRes<Boolean>

    //-----------------------------------------------------------------------------

    //学生待正式选课课程
    @GET("mmkt-course/variable_student/app/listStudentWaitFormalSelectTeachTask")
    suspend fun stuGetFormalSelectionCourse(
        @Query("userInfoId") userInfoId: Long,@Query("campusId")campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,@Query("courseName") courseName: String?,
        @Query("courseCategoryOneId")courseCategoryOneId: Long?=null, @Query("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @Query("courseNatureId") courseNatureId: Long? = null,
        @Query("pageNum")page: Int, @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //学生正式选课
    @POST("mmkt-course/variable_student/app/formalSelect")
    suspend fun stuFormalSelectionCourse(
        @Query("schoolCalendarId") schoolCalendarId: Long?,
        @Query("teachTaskId") teachTaskId: Long?,
        @Query("userInfoId") userInfoId: Long?
    ): WrapperRes<Boolean>

    //批量选课
    @POST("mmkt-course/variable_student/app/batchFormalSelect")
    suspend fun formalSelectAll(
        @Query("userInfoId") userInfoId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,
        @Body body: List<Long>
    ): WrapperRes<ResFormalSelectAll>

    //已选课程列表
    @GET("mmkt-course/variable_student/app/listStudentAlreadySelectTeachTask")
    suspend fun stuGetFormalSelected(
        @Query("userInfoId") userInfoId: Long,@Query("campusId") campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,@Query("courseName") courseName: String?,
        @Query("courseCategoryOneId")courseCategoryOneId: Long?=null, @Query("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @Query("courseNatureId") courseNatureId: Long? = null,
        @Query("pageNum")page: Int, @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //退课
    @HTTP(
        method = "DELETE",
        path = "mmkt-course/variable_student/app/studentQuitCourse",
        hasBody = true
    )
    suspend fun cancelFormal(@Body cancel: ReqCancelFormal?): WrapperRes<Boolean>

    //开课后退课
    @POST("mmkt-course/variable_student/app/studentQuitCourseAfterStartCourse")
    suspend fun formalSelectExit(@Body req: ReqCancelFormal): WrapperRes<Boolean>


    /*🔶🔶🔶老师选课🔶🔶🔶*/
    //老师，全部课程
    @GET("mmkt-course/variable_student/app/listTeacherTeachTask")
    suspend fun teacherGetFormalSelected(
        @Query("userInfoId") userInfoId: Long,@Query("campusId")campusId: Long?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,@Query("courseName") courseName: String?,
        @Query("courseCategoryOneId")courseCategoryOneId: Long?=null, @Query("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @Query("courseNatureId") courseNatureId: Long? = null,
        @Query("pageNum")page: Int, @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<TSelectionCourse>>

    //老师-课程详情
    @GET("mmkt-course/variable_student/app/detailTeacherTeachTask")
    suspend fun teacherSelectCourseDetails(
        @Query("teachTaskId") teachTaskId: Long? = null
    ): WrapperRes<TSelectCourse>
}
