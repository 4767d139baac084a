/*
 * Declares the student-side HTTP calls for exemption requests, in two groups: whole courses under
 * the exemption_student paths and course links under the exemption_tache paths. Retrofit turns
 * each suspend method into a request resolved against its configured base URL, because every path
 * here is relative. Each reply is decoded into a WrapperRes that holds a plain list, a BaseResList
 * page or a single object. Callers usually list what can be exempted, apply, then list their
 * applications, and can cancel or inspect one by its apply id. The two apply calls send their
 * request object as a body through the configured converter.
 */
package com.norroza.study_mode.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.study_mode.data.ApplyExemptLink
import com.norroza.study_mode.data.ExemptAppliedCourse
import com.norroza.study_mode.data.ExemptCourse
import com.norroza.study_mode.data.ExemptLinkDetails
import com.norroza.study_mode.data.ExemptLinkPage
import com.norroza.study_mode.data.ExemptLinkRecord
import com.norroza.study_mode.data.ReqApplyExempt
import com.norroza.study_mode.data.ResExemptApproved
import com.norroza.study_mode.data.ResExemptReason

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

interface ExemptApi {
    /**
     * 学生端获取免听课程当前时间学期数据
     */
    @GET("mmkt-course/exemption_student/student/app/listTeachTask")
    suspend fun getExemptCourse(
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("courseName") courseName: String?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExemptCourse>>

    /**
     * 学生端查询免听原因
     */
    @GET("mmkt-course/exemption_reason/app/select")
    suspend fun getExemptReason(): WrapperRes<List<ResExemptReason>>

    /**
     * 学生端查询免听审批通过课程
     */
    @GET("mmkt-course/exemption_student/app/studentDetailApply")
    suspend fun getExemptAppliedDetails(
        @Query("schoolCalendarId") schoolCalendarId: Long,
        @Query("teachTaskId") teachTaskId: Long,
        @Query("userInfoId") userInfoId: Long?,
    ): WrapperRes<List<ResExemptApproved>>

    /**
     * 学生端申请免听
     */
    @POST("mmkt-course/exemption_student/student/app/applyExemption")
    suspend fun applyExemptCourse(
        @Body req: ReqApplyExempt
    ): WrapperRes<Boolean>

    /**
     * 学生端查询申请免听列表
     */
    @GET("mmkt-course/exemption_student/student/app/listApply")
    suspend fun getExemptApplyRecord(
        @Query("userInfoId") userInfoId: Long,
        @Query("campusId") campusId: Long?,
        @Query("courseName") courseName: String?,
        @Query("schoolCalendarId") schoolCalendarId: Long?,
        @Query("checkStatus") checkStatus: Int?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int
    ): WrapperRes<BaseResList<ExemptAppliedCourse>>

    /**
     * 学生端撤销免听申请
     */
    @POST("mmkt-course/exemption_student/student/app/cancelApply")
    suspend fun cancelExemptApply(
        @Query("exemptionStudentApplyId") exemptionStudentApplyId: Long,
        @Query("userInfoId") userInfoId: Long?,
    ): WrapperRes<Boolean>

    /**
     * 获取可申请免听的课程环节
     */
    @GET("mmkt-course/exemption_tache_student/student/app/listTache")
    suspend fun getCouldExemptLink(
        @Query("campusId") campusId: Long?,
        @Query("tacheType") tacheType: Long?,
        @Query("userInfoId") userInfoId: Long?,
        @Query("pageNum") page: Int,
        @Query("pageSize") pageSize: Int = 100
    ): WrapperRes<BaseResList<ExemptLinkPage>>

    /**
     * 学生端申请环节免听
     */
    @POST("mmkt-course/exemption_tache_student_apply/student/app/applyExemption")
    suspend fun applyExemptLink(
        @Body req: ApplyExemptLink
    ): WrapperRes<Boolean>

    /**
     * 免听申请记录
     */
    @GET("mmkt-course/exemption_tache_student_apply/student/app/list")
    suspend fun getExemptLinkRecord(
        @Query("termId") termId: Long? = null,
        @Query("campusId") campusId: Long? = null,
        @Query("userInfoId") userInfoId: Long?,
        @Query("tacheType") tacheType: Long?,
        @Query("checkStatus") checkStatus: Long?,
        @Query("tacheName") tacheName: String? = null,
        @Query("titleName") titleName: String? = null
    ): WrapperRes<BaseResList<ExemptLinkRecord>>

    /**
     * 查询免听环节详情
     */
    @GET("mmkt-course/exemption_tache_student_apply/student/detail")
    suspend fun getExemptLinkDetails(
        @Query("exemptionTacheStudentApplyId") dtId: Long?,
    ): WrapperRes<ExemptLinkDetails>

    /**
     * 学生端取消-撤销免听申请
     */
    @POST("mmkt-course/exemption_tache_student_apply/student/app/cancelApply")
    suspend fun cancelExemptLink(
        @Query("exemptionTacheStudentApplyId") applyId: Long,
        @Query("userInfoId") userInfoId: Long?,
    ): WrapperRes<Boolean>

    /**
     * 查询某学生某学期学年的免听审批通过环节
     */
    @GET("mmkt-course/exemption_tache_handle_record/list")
    suspend fun getExemptLinkApproved(
        @Query("termId") termId: Long?,
        @Query("arrangementsId") arrangementsId: Long?,
        @Query("titleId") titleId: Long? = null,
        @Query("studentUserInfoId") studentUserInfoId: Long
    ): WrapperRes<List<ResExemptApproved>>
}
