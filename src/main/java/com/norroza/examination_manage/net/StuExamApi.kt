/*
 * Declares the student-side exam endpoints as Retrofit suspend functions, each returning its
 * payload inside WrapperRes. The parameters chain: term ids from the term lists feed the matching
 * rounds lists as schoolCalendarId, and round ids then feed the paged in-class test, exam plan,
 * re-exam and make-up lists. Application history, application rules and the apply and cancel posts
 * cover the rest of the re-exam and make-up flows. The interface keeps no state of its own;
 * RetrofitHelper creates the single instance on its shared client.
 */
package com.norroza.examination_manage.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.data.ApplyRule
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.data.ReExamPage
import com.norroza.examination_manage.data.ResApplyHistory
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.SlowExamPage
import com.norroza.examination_manage.data.StuClassroomExam
import com.norroza.examination_manage.data.StuExamPlanPage
import com.norroza.examination_manage.data.TermList
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

/**
 * Every method suspends, so it must be called from a coroutine. Retrofit leaves an Int? argument
 * out of the query when it is null. A defaulted parameter such as schoolCalendarId = 0 on the
 * rounds lists is still sent, as 0. The re-exam and make-up lists take pageNum and pageSize but
 * return a plain List, not BaseResList.
 */
interface StuExamApi {
    /**
     * Maps a department id to a term id. It is the only endpoint here under mmkt-system; all the
     * others are under mmkt-exam.
     */
    @GET("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(@Query("deptId") deptId: Long): WrapperRes<Int>
    /**
     * 跟班考试 学期列表
     */
    @GET("mmkt-exam/task/task/studentSchoolCalendarList")
    suspend fun getClassroomTermList(): WrapperRes<List<TermList>>

    /**
     * 跟班考试 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @GET("mmkt-exam/task/task/studentExRoundsList")
    suspend fun getClassroomRoundsList(
        @Query("schoolCalendarId") schoolCalendarId: Int = 0
    ): WrapperRes<List<RoundsList>>

    /**
     * 跟班考试 列表
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/task/task/inClassTestAppStudentList")
    suspend fun getClassroomExamPlanList(
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<StuClassroomExam>>



    /**
     * 考试计划 学期列表
     */
    @GET("mmkt-exam/timetable/student/schoolCalendarSelect")
    suspend fun getExamPlanTermList(): WrapperRes<List<TermList>>

    /**
     * 考试计划 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @GET("mmkt-exam/timetable/student/examRoundsSelect")
    suspend fun getExamPlanRoundsList(
        @Query("schoolCalendarId") schoolCalendarId: Int = 0
    ): WrapperRes<List<RoundsList>>

    /**
     * 考试计划 考试列表
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/timetable/student/appListExamTimeTable")
    suspend fun getExamPlanList(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("taskType") taskType:Int,
        @Query("userInfoId") userInfoId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<StuExamPlanPage>>

    /**
     * 协助考试 学期列表
     */
    @GET("mmkt-exam/timetable/student/appListExamTimeTable")
    suspend fun getStuExamList(
        @Query("schoolCalendarId") schoolCalendarId: Int,
        @Query("examRoundsId") examRoundsId: Int,
        @Query("taskType") taskType: Int,
        @Query("userInfoId") userInfoId: Long = 0
    ): WrapperRes<List<TermList>>

    /**
     * 学生重修申请 学期列表
     */
    @GET("mmkt-exam/task/task_student/getTermListApp")
    suspend fun getReExamTermList(): WrapperRes<List<TermList>>
    /**
     * 学生重修申请 轮次列表
     */
    @GET("mmkt-exam/task/task_student/getExamRoundsListApp")
    suspend fun getReExamRoundList(
        @Query("schoolCalenderId") schoolCalenderId: Int?
    ): WrapperRes<List<RoundsList>>
    /**
     * 学生补考申请 学期列表
     */
    @GET("mmkt-exam/task/task_student/getSlowTermListApp")
    suspend fun getSlowExamTermList(): WrapperRes<List<TermList>>
    /**
     * 学生补考申请 轮次列表
     */
    @GET("mmkt-exam/task/task_student/getExamSlowRoundsListApp")
    suspend fun getSlowExamRoundList(
        @Query("schoolCalenderId") schoolCalenderId: Int?
    ): WrapperRes<List<RoundsList>>


    /**
     * 学生重修申请 重修申请 列表
     */
    @GET("mmkt-exam/task/task_student/getStudentCouldApplyCourseListApp")
    suspend fun getReExamPage(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("exit") exit: Int ,
        @Query("state") state: Int?,
        @Query("courseName") courseName: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<List<ReExamPage>>
    /**
     * 学生重修申请 补考申请 列表
     */
    @GET("mmkt-exam/task/slow/getListApp")
    suspend fun getSlowExamList(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("exit") exit: Int ,
        @Query("state") state: Int?,
        @Query("courseName") courseName: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<List<SlowExamPage>>



    /**
     * Shares its path with getApplyDetailsList. This variant sends both id and type as Int and
     * parses the body as a list of ResApplyHistory records.
     */
    @GET("mmkt-exam/task/appro_history/getDetailsApp")
    suspend fun getApplyHistory(
        @Query("id") id: Int ,
        @Query("type") type: Int
    ): WrapperRes<List<ResApplyHistory>>

    /**
     * Same path as getApplyHistory, but it sends only id, as a Long that defaults to 0, and parses
     * the body as TermList items. Its results are therefore not interchangeable with
     * getApplyHistory.
     */
    @GET("mmkt-exam/task/appro_history/getDetailsApp")
    suspend fun getApplyDetailsList(
        @Query("id") id: Long = 0
    ): WrapperRes<List<TermList>>

    /**
     * Returns one ApplyRule object, not a list, for the given round. Both arguments are required
     * and are passed through unchanged as query values.
     */
    @GET("mmkt-exam/task/slow")
    suspend fun getApplyRule(
        @Query("examRoundsId") examRoundsId: Int ,
        @Query("type") type: Int
    ): WrapperRes<ApplyRule>

    /**
     * Sends the ApplyReExam object as the request body and returns a Boolean inside WrapperRes.
     */
    @POST("mmkt-exam/task/task_student/studentApplyApp")
    suspend fun applyReExam(@Body apply: ApplyReExam): WrapperRes<Boolean>
    /**
     * Make-up applications post to the slow_student path. Re-exam applications use task_student
     * instead.
     */
    @POST("mmkt-exam/task/slow_student/addApp")
    suspend fun applySlowExam(@Body apply: ApplySlowExam): WrapperRes<Boolean>

    /**
     * Reuses the ApplyReExam body type from applyReExam, so that one class serves both applying
     * and cancelling.
     */
    @POST("mmkt-exam/task/task_student/studentCancelApplyApp")
    suspend fun cancelReExam(@Body apply: ApplyReExam): WrapperRes<Boolean>
    /**
     * Cancels a make-up application and reuses the ApplySlowExam body type that applySlowExam
     * posts.
     */
    @POST("mmkt-exam/task/slow_student/studentCancelApplyApp")
    suspend fun cancelApplySlowExam(@Body apply: ApplySlowExam): WrapperRes<Boolean>
}
