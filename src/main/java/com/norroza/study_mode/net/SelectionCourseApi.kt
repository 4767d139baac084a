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
import retrofit2.http.GET as gk
import retrofit2.http.HTTP as gl
import retrofit2.http.POST as jv
import retrofit2.http.Body as w4
import retrofit2.http.Query as wz

//选课接口
interface SelectionCourseApi {
    //获取正式选课时间
    @gk("mmkt-course/variable_period/getFormalSelectTime")
    suspend fun getFormalSelectTime(
        @wz("userInfoId") userInfoId: Long, @wz("schoolCalendarId") schoolCalendarId: Long
    ): WrapperRes<RoundTime>

    //获取预选时间
    @gk("mmkt-course/variable_period/getPreSelectTime")
    suspend fun getPreSelectTime(
        @wz("userInfoId") userInfoId: Long, @wz("schoolCalendarId") schoolCalendarId: Long
    ): WrapperRes<RoundTime>

    //学期列表
    @gk("mmkt-course/calendar/getTermSelect")
    suspend fun getTermSelect(): WrapperRes<List<ResCalendar>>

    /*🔶🔶🔶学生选课🔶🔶🔶*/
    //学生待预选课程
    @gk("mmkt-course/variable_student/app/listStudentWaitPreSelectTeachTask")
    suspend fun stuGetPreselectionCourse(
        @wz("userInfoId") userInfoId: Long,@wz("campusId") campusId: Long?,
        @wz("schoolCalendarId") schoolCalendarId: Long?,@wz("courseName") courseName: String?,
        @wz("courseCategoryOneId") courseCategoryOneId: Long?=null, @wz("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @wz("courseNatureId") courseNatureId: Long? = null,
        @wz("pageNum") page: Int, @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //预选
    @jv("mmkt-course/variable_student/app/preSelect")
    suspend fun stuPreselectionCourse(
        @wz("schoolCalendarId") schoolCalendarId: Long?,
        @wz("teachTaskId") teachTaskId: Long?,
        @wz("userInfoId") userInfoId: Long
    ): WrapperRes<Boolean>

    //获取预选课程列表
    @gk("mmkt-course/variable_student/app/listStudentPreSelectTeachTask")
    suspend fun stuPreselectedList(
        @wz("schoolCalendarId") schoolCalendarId: Long?, @wz("userInfoId") userInfoId: Long,
        @wz("pageNum")page: Int, @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //获取已预选课程数量
    @gk("mmkt-course/variable_student/app/countStudentPreSelectTeachTask")
    suspend fun preselectionCount(
        @wz("schoolCalendarId") schoolCalendarId: Long?, @wz("userInfoId") userInfoId: Long
    ): WrapperRes<Int>

    //取消预选
    @jv("mmkt-course/variable_student/app/cancelPreSelect")
    suspend fun cancelPreselection(
        @wz("teachTaskId") teachTaskId: Long?,
        @wz("userInfoId") userInfoId: Long?
    ): WrapperRes<Boolean>

    //-----------------------------------------------------------------------------

    //学生待正式选课课程
    @gk("mmkt-course/variable_student/app/listStudentWaitFormalSelectTeachTask")
    suspend fun stuGetFormalSelectionCourse(
        @wz("userInfoId") userInfoId: Long,@wz("campusId")campusId: Long?,
        @wz("schoolCalendarId") schoolCalendarId: Long?,@wz("courseName") courseName: String?,
        @wz("courseCategoryOneId")courseCategoryOneId: Long?=null, @wz("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @wz("courseNatureId") courseNatureId: Long? = null,
        @wz("pageNum")page: Int, @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //学生正式选课
    @jv("mmkt-course/variable_student/app/formalSelect")
    suspend fun stuFormalSelectionCourse(
        @wz("schoolCalendarId") schoolCalendarId: Long?,
        @wz("teachTaskId") teachTaskId: Long?,
        @wz("userInfoId") userInfoId: Long?
    ): WrapperRes<Boolean>

    //批量选课
    @jv("mmkt-course/variable_student/app/batchFormalSelect")
    suspend fun formalSelectAll(
        @wz("userInfoId") userInfoId: Long?,
        @wz("schoolCalendarId") schoolCalendarId: Long?,
        @w4 body: List<Long>
    ): WrapperRes<ResFormalSelectAll>

    //已选课程列表
    @gk("mmkt-course/variable_student/app/listStudentAlreadySelectTeachTask")
    suspend fun stuGetFormalSelected(
        @wz("userInfoId") userInfoId: Long,@wz("campusId") campusId: Long?,
        @wz("schoolCalendarId") schoolCalendarId: Long?,@wz("courseName") courseName: String?,
        @wz("courseCategoryOneId")courseCategoryOneId: Long?=null, @wz("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @wz("courseNatureId") courseNatureId: Long? = null,
        @wz("pageNum")page: Int, @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<SelectionCourse>>

    //退课
    @gl(
        method = "DELETE",
        path = "mmkt-course/variable_student/app/studentQuitCourse",
        hasBody = true
    )
    /**
     * This is a DELETE request that carries a body, so the method and hasBody = true are spelled
     * out on the general annotation. The body is nullable here, while the after-course-start quit
     * below always takes a non-null request.
     */
    suspend fun cancelFormal(@w4 cancel: ReqCancelFormal?): WrapperRes<Boolean>

    //开课后退课
    @jv("mmkt-course/variable_student/app/studentQuitCourseAfterStartCourse")
    suspend fun formalSelectExit(@w4 req: ReqCancelFormal): WrapperRes<Boolean>


    /*🔶🔶🔶老师选课🔶🔶🔶*/
    //老师，全部课程
    @gk("mmkt-course/variable_student/app/listTeacherTeachTask")
    suspend fun teacherGetFormalSelected(
        @wz("userInfoId") userInfoId: Long,@wz("campusId")campusId: Long?,
        @wz("schoolCalendarId") schoolCalendarId: Long?,@wz("courseName") courseName: String?,
        @wz("courseCategoryOneId")courseCategoryOneId: Long?=null, @wz("courseCategoryTwoId") courseCategoryTwoId: Long? = null,
        @wz("courseNatureId") courseNatureId: Long? = null,
        @wz("pageNum")page: Int, @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<TSelectionCourse>>

    //老师-课程详情
    @gk("mmkt-course/variable_student/app/detailTeacherTeachTask")
    suspend fun teacherSelectCourseDetails(
        @wz("teachTaskId") teachTaskId: Long? = null
    ): WrapperRes<TSelectCourse>
}
