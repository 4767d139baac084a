/*
 * Declares Retrofit suspend endpoints for the evaluation service: campus, current term and round
 * lookups, then list, question and result queries in student and teacher pairs, and one submit
 * call. Each call returns its payload inside WrapperRes. Paged calls take pageNum and pageSize and
 * return SysBaseList. The term id returned by getNowTermId has the type that the round and list
 * queries take, and round ids feed the question and result queries.
 */
package com.melrivex.teaching_evaluation.data

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.WrapperRes

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

/**
 * Retrofit omits a Query parameter whose value is null, so the null defaults leave those filters
 * out of the request. The empty-string default for course name is still sent, as an empty value.
 * Each student call and its teacher partner take the same parameters under a different path,
 * except the paged teacher list, which takes state and type as String where the student list takes
 * Int. Both list paths are declared twice: once unpaged, returning EvaluationRound lists, and once
 * paged, returning EvaluationList pages.
 */
interface EvaluationApi {

    /**获取校区*/
    @GET("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(
        @Query("deptId") deptId: Long
    ): WrapperRes<List<SysData>>

    /**获取当前学期*/
    @GET("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(
        @Query("deptId") deptId: Long
    ): WrapperRes<Int>

    /**获取轮次列表*/
    @GET("mmkt-evaluation/round/select")
    suspend fun getRoundList(
        @Query("termId") termId: Int,
        @Query("studentSign") studentSign: Int?,
    ): WrapperRes<List<EvaluationRound>>

    /**学生查看评价结果题目列表*/
    @GET("mmkt-evaluation/appStudent/questionResultList")
    suspend fun getStudentEvaluationRes(
        @Query("roundId") roundId: Int? = null,
        @Query("theoryPracticeCourseId") theoryPracticeCourseId: Long? = null,
    ): WrapperRes<List<EvaluationDetails>>

    /**老师查看评价结果题目列表*/
    @GET("mmkt-evaluation/appTeacher/questionResultList")
    suspend fun getTeacherEvaluationRes(
        @Query("roundId") roundId: Int? = null,
        @Query("theoryPracticeCourseId") theoryPracticeCourseId: Long? = null,
    ): WrapperRes<List<EvaluationDetails>>

    /**学生待评价、已评价列表*/
    @GET("mmkt-evaluation/appStudent/list")
    suspend fun getStudentEvaluations(
        @Query("roundId") roundId: Int,
        @Query("termId") termId: Int,
        // 课程名称
        @Query("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @Query("state") state: Int? = null,
        // 用户id
        @Query("userInfoId") userInfoId: Long? = null,
        @Query("type") type: Int? = null,
    ): WrapperRes<List<EvaluationRound>>

    /**老师待评价、已评价列表*/
    @GET("mmkt-evaluation/appTeacher/list")
    suspend fun getTeacherEvaluations(
        @Query("roundId") roundId: Int,
        @Query("termId") termId: Int,
        // 课程名称
        @Query("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @Query("state") state: Int? = null,
        // 用户id
        @Query("userInfoId") userInfoId: Long? = null,
        @Query("type") type: Int? = null,
    ): WrapperRes<List<EvaluationRound>>

    /**学生待评价、已评价列表*/
    @GET("mmkt-evaluation/appStudent/list")
    suspend fun getStudentWaitEvaluations(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("roundId") roundId: Int,
        @Query("termId") termId: Int,
        // 课程名称
        @Query("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @Query("state") state: Int? = null,
        // 用户id
        @Query("userInfoId") userInfoId: Long? = null,
        @Query("type") type: Int? = null,
    ): WrapperRes<SysBaseList<EvaluationList>>

    /**老师待评价、已评价列表*/
    @GET("mmkt-evaluation/appTeacher/list")
    suspend fun getTeacherWaitEvaluations(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("roundId") roundId: Int,
        @Query("termId") termId: Int,
        // 课程名称
        @Query("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @Query("state") state: String? = null,
        // 用户id
        @Query("userInfoId") userInfoId: Long? = null,
        @Query("type") type: String? = null,
    ): WrapperRes<SysBaseList<EvaluationList>>

    /**学生评价管理数据*/
    @GET("mmkt-evaluation/appStudent/questionList")
    suspend fun getStudentEvaluationDetails(
        @Query("courseTypeId") courseTypeId: Long,
        @Query("roundId") roundId: Int,
    ): WrapperRes<List<EvaluationDetails>>

    /**老师评价管理数据*/
    @GET("mmkt-evaluation/appTeacher/questionList")
    suspend fun getTeacherEvaluationDetails(
        @Query("courseTypeId") courseTypeId: Long,
        @Query("roundId") roundId: Int,
    ): WrapperRes<List<EvaluationDetails>>

    /**收到的评价（老师专用）*/
    @GET("mmkt-evaluation/appTeacherResult")
    suspend fun getTeacherReceiveResults(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("termId") termId: Long,
        @Query("roundId") roundId: Int? = null,
        @Query("subjectId") subjectId: Int? = null,
    ): WrapperRes<SysBaseList<ReceivedEvaluation>>

    /**收到的评价和评价结果（老师专用）*/
    @GET("mmkt-evaluation/appTeacherResultInfo")
    suspend fun getReceiveDetails(
        @Query("roundId") roundId: Int? = null,
        @Query("theoryPracticeCourseId") courseId: Long? = null,
    ): WrapperRes<List<ReceivedScore>>

    /**提交评价*/
    @POST("mmkt-evaluation/question/submit")
    suspend fun submitEvaluation(@Body subs: SubEvaluation): WrapperRes<Boolean>

}
