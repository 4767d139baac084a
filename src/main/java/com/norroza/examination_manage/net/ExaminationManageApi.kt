package com.norroza.examination_manage.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.examination_manage.data.ClassroomStudents
import com.norroza.examination_manage.data.ExamPatrolPage
import com.norroza.examination_manage.data.ExamStudent
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.TClassroomExam
import com.norroza.examination_manage.data.TermList
import retrofit2.http.GET as gk
import retrofit2.http.Query as wz

/**
 * Endpoints used by teachers for exam patrol, invigilation and in-class tests. Each section
 * follows the same chain: list terms, then list rounds for a chosen term id, then page through
 * items filtered by term and round. Paging is driven by pageNum and pageSize. Nullable ids such as
 * schoolCalendarId and examRoundsId may be passed as null, and the endpoint then receives no value
 * for that filter. userInfoId is a Long, while the term and round ids are Int. Callers must keep
 * those types when passing values from TermList or RoundsList into these methods.
 * getExamHallStudents and getClassroomExamHallStudents share a heading but call different paths
 * and return different row types. Classroom exams are keyed only by examTaskId, whereas timetable
 * exams need examTimetableId, examTaskId and taskType together. getExamHalls narrows the result by
 * day, startTime and endTime as Long values, and any of these may be null to leave that bound
 * open.
 */
interface ExaminationManageApi {
    /**
     *考试巡视 学期列表
     */
    @gk("mmkt-exam/timetable/teacher/patrolSchoolCalendarSelect")
    suspend fun getPatrolTerms(): WrapperRes<List<TermList>>

    /**
     *考试巡视 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @gk("mmkt-exam/timetable/teacher/patrolExamRoundsSelect")
    suspend fun getPatrolRounds(
        @wz("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 考试巡视 考场列表
     * @param schoolCalendarId 学期id
     * @param examRoundsId 轮次id
     * @param page 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/timetable/teacher/appListPatrolTime")
    suspend fun getPatrolExamList(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("userInfoId") userInfoId: Long,
        @wz("pageNum") page: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExamPatrolPage>>




    /**
     * 监考 学期列表
     */
    @gk("mmkt-exam/timetable/teacher/invigilatorSchoolCalendarSelect")
    suspend fun getInvigilateTerms(): WrapperRes<List<TermList>>

    /**
     * 监考 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @gk("mmkt-exam/timetable/teacher/invigilatorExamRoundsSelect")
    suspend fun getInvigilateRounds(
        @wz("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 监考 列表
     * @param schoolCalendarId 学期id
     * @param taskType 考试类型
     * @param examRoundsId 轮次id
     * @param page 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/timetable/teacher/appListInvigilatorExamTimeTable")
    suspend fun getInvigilationList(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("taskType") taskType: Int,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("userInfoId") userInfoId: Long,
        @wz("pageNum") page: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExaminationPlanPage>>




    /**
     * 跟班考试 学期列表
     */
    @gk("mmkt-exam/task/task/teacher/teacherSchoolCalendarList")
    suspend fun getClassroomTestTerms(): WrapperRes<List<TermList>>

    /**
     * 跟班考试 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @gk("mmkt-exam/task/task/teacher/teacherExRoundsList")
    suspend fun getClassroomTestRounds(
        @wz("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 跟班考试 列表
     * @param schoolCalendarId 学期id
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/task/task/inClassTestAppTeacherList")
    suspend fun getClassroomTestList(
        @wz("schoolCalendarId") schoolCalendarId: Int?,
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<TClassroomExam>>




    /**
     * 巡视考场 学生列表
     * @param examTimetableId 考试安排id
     * @param examTaskId 考试任务id
     * @param taskType 考试类型
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/timetable/pageExamTimetableStudent")
    suspend fun getExamHallStudents(
        @wz("examTimetableId") examTimetableId: Int?,
        @wz("examTaskId") examTaskId: Int?,
        @wz("taskType") taskType: Int,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExamStudent>>

    /**
     * 巡视考场 学生列表
     * @param examTaskId 考试任务id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/task/task/appListStudentListByExamTaskId")
    suspend fun getClassroomExamHallStudents(
        @wz("examTaskId") examTaskId: Int?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ClassroomStudents>>


    /**
     * 监考或巡视人 考场列表
     * @param taskType 考试类型
     * @param examRoundsId 轮次id
     * @param day 日期
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @gk("mmkt-exam/timetable/teacher/appListPatrolExamTimeTable")
    suspend fun getExamHalls(
        @wz("examRoundsId") examRoundsId: Int?,
        @wz("taskType") taskType: Int,
        @wz("userInfoId") userInfoId: Long,
        @wz("day") day: Long?,
        @wz("startTime") startTime: Long?,
        @wz("endTime") endTime: Long?,
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExaminationPlanPage>>

}
