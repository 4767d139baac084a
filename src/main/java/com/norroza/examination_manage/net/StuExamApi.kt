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
import retrofit2.http.GET as gk
import retrofit2.http.POST as jv
import retrofit2.http.Body as w4
import retrofit2.http.Query as wz

/**
 * Student-side endpoints: in-class tests, exam plans, retake and make-up applications, and apply
 * or cancel actions.
 */
interface StuExamApi {
    /**
     * Returns the current term id for a department as an Int, which matches the type of
     * schoolCalendarId used elsewhere.
     */
    @gk("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(@wz("deptId") deptId: Long): WrapperRes<Int>
    /**
     * 跟班考试 学期列表
     */
    @gk("mmkt-exam/task/task/studentSchoolCalendarList")
    suspend fun getClassroomTermList(): WrapperRes<List<TermList>>

    /**
     * 跟班考试 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @gk("mmkt-exam/task/task/studentExRoundsList")
    suspend fun getClassroomRoundsList(
        @wz("schoolCalendarId") schoolCalendarId: Int = 0
    ): WrapperRes<List<RoundsList>>

    /**
     * 跟班考试 列表
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/task/task/inClassTestAppStudentList")
    suspend fun getClassroomExamPlanList(
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<StuClassroomExam>>



    /**
     * 考试计划 学期列表
     */
    @gk("mmkt-exam/timetable/student/schoolCalendarSelect")
    suspend fun getExamPlanTermList(): WrapperRes<List<TermList>>

    /**
     * 考试计划 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @gk("mmkt-exam/timetable/student/examRoundsSelect")
    suspend fun getExamPlanRoundsList(
        @wz("schoolCalendarId") schoolCalendarId: Int = 0
    ): WrapperRes<List<RoundsList>>

    /**
     * 考试计划 考试列表
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/timetable/student/appListExamTimeTable")
    suspend fun getExamPlanList(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("taskType") taskType:Int,
        @wz("userInfoId") userInfoId: Long,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<StuExamPlanPage>>

    /**
     * 协助考试 学期列表
     */
    @gk("mmkt-exam/timetable/student/appListExamTimeTable")
    suspend fun getStuExamList(
        @wz("schoolCalendarId") schoolCalendarId: Int,
        @wz("examRoundsId") examRoundsId: Int,
        @wz("taskType") taskType: Int,
        @wz("userInfoId") userInfoId: Long = 0
    ): WrapperRes<List<TermList>>

    /**
     * 学生重修申请 学期列表
     */
    @gk("mmkt-exam/task/task_student/getTermListApp")
    suspend fun getReExamTermList(): WrapperRes<List<TermList>>
    /**
     * 学生重修申请 轮次列表
     */
    @gk("mmkt-exam/task/task_student/getExamRoundsListApp")
    suspend fun getReExamRoundList(
        @wz("schoolCalenderId") schoolCalenderId: Int?
    ): WrapperRes<List<RoundsList>>
    /**
     * 学生补考申请 学期列表
     */
    @gk("mmkt-exam/task/task_student/getSlowTermListApp")
    suspend fun getSlowExamTermList(): WrapperRes<List<TermList>>
    /**
     * 学生补考申请 轮次列表
     */
    @gk("mmkt-exam/task/task_student/getExamSlowRoundsListApp")
    suspend fun getSlowExamRoundList(
        @wz("schoolCalenderId") schoolCalenderId: Int?
    ): WrapperRes<List<RoundsList>>


    /**
     * 学生重修申请 重修申请 列表
     */
    @gk("mmkt-exam/task/task_student/getStudentCouldApplyCourseListApp")
    suspend fun getReExamPage(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("exit") exit: Int ,
        @wz("state") state: Int?,
        @wz("courseName") courseName: String?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<List<ReExamPage>>
    /**
     * 学生重修申请 补考申请 列表
     */
    @gk("mmkt-exam/task/slow/getListApp")
    suspend fun getSlowExamList(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("exit") exit: Int ,
        @wz("state") state: Int?,
        @wz("courseName") courseName: String?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<List<SlowExamPage>>



    /**
     * This shares its path with getApplyDetailsList below. Here the query sends id as an Int plus
     * type, and the body is parsed as ResApplyHistory.
     */
    @gk("mmkt-exam/task/appro_history/getDetailsApp")
    suspend fun getApplyHistory(
        @wz("id") id: Int ,
        @wz("type") type: Int
    ): WrapperRes<List<ResApplyHistory>>

    /**
     * Same path as getApplyHistory, but id is a Long defaulting to 0, no type is sent, and the
     * body is parsed as TermList.
     */
    @gk("mmkt-exam/task/appro_history/getDetailsApp")
    suspend fun getApplyDetailsList(
        @wz("id") id: Long = 0
    ): WrapperRes<List<TermList>>

    /**
     * Requires both examRoundsId and type. The path is the bare slow-exam path with no trailing
     * action segment.
     */
    @gk("mmkt-exam/task/slow")
    suspend fun getApplyRule(
        @wz("examRoundsId") examRoundsId: Int ,
        @wz("type") type: Int
    ): WrapperRes<ApplyRule>

    /**
     * Retake and make-up use separate bodies and separate paths. The cancel calls reuse the same
     * body types as the matching apply calls.
     */
    @jv("mmkt-exam/task/task_student/studentApplyApp")
    suspend fun applyReExam(@w4 apply: ApplyReExam): WrapperRes<Boolean>
    /**
     * Same form as applyReExam, but posts an ApplySlowExam body to the make-up path.
     */
    @jv("mmkt-exam/task/slow_student/addApp")
    suspend fun applySlowExam(@w4 apply: ApplySlowExam): WrapperRes<Boolean>

    /**
     * Cancels a retake application by posting the same ApplyReExam body type used when applying.
     */
    @jv("mmkt-exam/task/task_student/studentCancelApplyApp")
    suspend fun cancelReExam(@w4 apply: ApplyReExam): WrapperRes<Boolean>
    /**
     * Cancels a make-up application with the ApplySlowExam body. The Boolean payload is returned
     * as the server sends it.
     */
    @jv("mmkt-exam/task/slow_student/studentCancelApplyApp")
    suspend fun cancelApplySlowExam(@w4 apply: ApplySlowExam): WrapperRes<Boolean>
}
