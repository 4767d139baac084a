package com.melrivex.teaching_evaluation.data

import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.about_pro.SysData
import com.zendeza.android.common_lib.http.WrapperRes

import retrofit2.http.GET as gk
import retrofit2.http.POST as jv
import retrofit2.http.Body as w4
import retrofit2.http.Query as wz

/**
 * Endpoints of the evaluation service. Most return their payload wrapped in WrapperRes.
 */
interface EvaluationApi {

    /**获取校区*/
    @gk("mmkt-system/dept/lisCampusDept")
    suspend fun getCampus(
        @wz("deptId") deptId: Long
    ): WrapperRes<List<SysData>>

    /**获取当前学期*/
    @gk("mmkt-system/dict/term/getTermIdByDeptId")
    suspend fun getNowTermId(
        @wz("deptId") deptId: Long
    ): WrapperRes<Int>

    /**获取轮次列表*/
    @gk("mmkt-evaluation/round/select")
    suspend fun getRoundList(
        @wz("termId") termId: Int,
        @wz("studentSign") studentSign: Int?,
    ): WrapperRes<List<EvaluationRound>>

    /**学生查看评价结果题目列表*/
    @gk("mmkt-evaluation/appStudent/questionResultList")
    suspend fun getStudentEvaluationRes(
        @wz("roundId") roundId: Int? = null,
        @wz("theoryPracticeCourseId") theoryPracticeCourseId: Long? = null,
    ): WrapperRes<List<EvaluationDetails>>

    /**老师查看评价结果题目列表*/
    @gk("mmkt-evaluation/appTeacher/questionResultList")
    suspend fun getTeacherEvaluationRes(
        @wz("roundId") roundId: Int? = null,
        @wz("theoryPracticeCourseId") theoryPracticeCourseId: Long? = null,
    ): WrapperRes<List<EvaluationDetails>>

    /**学生待评价、已评价列表*/
    @gk("mmkt-evaluation/appStudent/list")
    suspend fun getStudentEvaluations(
        @wz("roundId") roundId: Int,
        @wz("termId") termId: Int,
        // 课程名称
        @wz("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @wz("state") state: Int? = null,
        // 用户id
        @wz("userInfoId") userInfoId: Long? = null,
        @wz("type") type: Int? = null,
    ): WrapperRes<List<EvaluationRound>>

    /**老师待评价、已评价列表*/
    @gk("mmkt-evaluation/appTeacher/list")
    suspend fun getTeacherEvaluations(
        @wz("roundId") roundId: Int,
        @wz("termId") termId: Int,
        // 课程名称
        @wz("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @wz("state") state: Int? = null,
        // 用户id
        @wz("userInfoId") userInfoId: Long? = null,
        @wz("type") type: Int? = null,
    ): WrapperRes<List<EvaluationRound>>

    /**学生待评价、已评价列表*/
    @gk("mmkt-evaluation/appStudent/list")
    suspend fun getStudentWaitEvaluations(
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int,
        @wz("roundId") roundId: Int,
        @wz("termId") termId: Int,
        // 课程名称
        @wz("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @wz("state") state: Int? = null,
        // 用户id
        @wz("userInfoId") userInfoId: Long? = null,
        @wz("type") type: Int? = null,
    ): WrapperRes<SysBaseList<EvaluationList>>

    /**老师待评价、已评价列表*/
    @gk("mmkt-evaluation/appTeacher/list")
    suspend fun getTeacherWaitEvaluations(
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int,
        @wz("roundId") roundId: Int,
        @wz("termId") termId: Int,
        // 课程名称
        @wz("theoryPracticeCourseName") theoryPracticeCourseName: String? = "",
        @wz("state") state: String? = null,
        // 用户id
        @wz("userInfoId") userInfoId: Long? = null,
        @wz("type") type: String? = null,
    ): WrapperRes<SysBaseList<EvaluationList>>

    /**学生评价管理数据*/
    @gk("mmkt-evaluation/appStudent/questionList")
    suspend fun getStudentEvaluationDetails(
        @wz("courseTypeId") courseTypeId: Long,
        @wz("roundId") roundId: Int,
    ): WrapperRes<List<EvaluationDetails>>

    /**老师评价管理数据*/
    @gk("mmkt-evaluation/appTeacher/questionList")
    suspend fun getTeacherEvaluationDetails(
        @wz("courseTypeId") courseTypeId: Long,
        @wz("roundId") roundId: Int,
    ): WrapperRes<List<EvaluationDetails>>

    /**收到的评价（老师专用）*/
    @gk("mmkt-evaluation/appTeacherResult")
    suspend fun getTeacherReceiveResults(
        @wz("pageNum") pageNum: Int,
        @wz("pageSize") pageSize: Int,
        @wz("termId") termId: Long,
        @wz("roundId") roundId: Int? = null,
        @wz("subjectId") subjectId: Int? = null,
    ): WrapperRes<SysBaseList<ReceivedEvaluation>>

    /**收到的评价和评价结果（老师专用）*/
    @gk("mmkt-evaluation/appTeacherResultInfo")
    suspend fun getReceiveDetails(
        @wz("roundId") roundId: Int? = null,
        @wz("theoryPracticeCourseId") courseId: Long? = null,
    ): WrapperRes<List<ReceivedScore>>

    /**提交评价*/
    @jv("mmkt-evaluation/question/submit")
    suspend fun submitEvaluation(@w4 subs: SubEvaluation): WrapperRes<Boolean>

}
