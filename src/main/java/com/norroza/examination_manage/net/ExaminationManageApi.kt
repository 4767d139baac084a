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
import retrofit2.http.GET
import retrofit2.http.Query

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
    @GET("mmkt-exam/timetable/teacher/patrolSchoolCalendarSelect")
    suspend fun getPatrolTerms(): WrapperRes<List<TermList>>

    /**
     *考试巡视 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @GET("mmkt-exam/timetable/teacher/patrolExamRoundsSelect")
    suspend fun getPatrolRounds(
        @Query("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 考试巡视 考场列表
     * @param schoolCalendarId 学期id
     * @param examRoundsId 轮次id
     * @param page 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/timetable/teacher/appListPatrolTime")
    suspend fun getPatrolExamList(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("userInfoId") userInfoId: Long,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExamPatrolPage>>




    /**
     * 监考 学期列表
     */
    @GET("mmkt-exam/timetable/teacher/invigilatorSchoolCalendarSelect")
    suspend fun getInvigilateTerms(): WrapperRes<List<TermList>>

    /**
     * 监考 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @GET("mmkt-exam/timetable/teacher/invigilatorExamRoundsSelect")
    suspend fun getInvigilateRounds(
        @Query("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 监考 列表
     * @param schoolCalendarId 学期id
     * @param taskType 考试类型
     * @param examRoundsId 轮次id
     * @param page 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/timetable/teacher/appListInvigilatorExamTimeTable")
    suspend fun getInvigilationList(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("taskType") taskType: Int,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("userInfoId") userInfoId: Long,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExaminationPlanPage>>




    /**
     * 跟班考试 学期列表
     */
    @GET("mmkt-exam/task/task/teacher/teacherSchoolCalendarList")
    suspend fun getClassroomTestTerms(): WrapperRes<List<TermList>>

    /**
     * 跟班考试 学期下轮次列表
     * @param schoolCalendarId 学期id
     */
    @GET("mmkt-exam/task/task/teacher/teacherExRoundsList")
    suspend fun getClassroomTestRounds(
        @Query("schoolCalendarId") schoolCalendarId: Int
    ): WrapperRes<List<RoundsList>>

    /**
     * 跟班考试 列表
     * @param schoolCalendarId 学期id
     * @param examRoundsId 轮次id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/task/task/inClassTestAppTeacherList")
    suspend fun getClassroomTestList(
        @Query("schoolCalendarId") schoolCalendarId: Int?,
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<TClassroomExam>>




    /**
     * 巡视考场 学生列表
     * @param examTimetableId 考试安排id
     * @param examTaskId 考试任务id
     * @param taskType 考试类型
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/timetable/pageExamTimetableStudent")
    suspend fun getExamHallStudents(
        @Query("examTimetableId") examTimetableId: Int?,
        @Query("examTaskId") examTaskId: Int?,
        @Query("taskType") taskType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExamStudent>>

    /**
     * 巡视考场 学生列表
     * @param examTaskId 考试任务id
     * @param pageNum 页码
     * @param pageSize 每页数据
     */
    @GET("mmkt-exam/task/task/appListStudentListByExamTaskId")
    suspend fun getClassroomExamHallStudents(
        @Query("examTaskId") examTaskId: Int?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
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
    @GET("mmkt-exam/timetable/teacher/appListPatrolExamTimeTable")
    suspend fun getExamHalls(
        @Query("examRoundsId") examRoundsId: Int?,
        @Query("taskType") taskType: Int,
        @Query("userInfoId") userInfoId: Long,
        @Query("day") day: Long?,
        @Query("startTime") startTime: Long?,
        @Query("endTime") endTime: Long?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExaminationPlanPage>>

}
