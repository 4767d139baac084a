/*
 * Retrofit interface for school notices: detail fetches for reply, time-setting, exemption and
 * exam notices, user info ids, and a paged notice list with unread counts and read marking. Each
 * suspend call returns its payload inside WrapperRes. The list, count and read calls take a
 * userInfoId that defaults to 0L when the caller leaves it out.
 */
package com.melrivex.edu.admin.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.norroza.practice_link.data.model.ReplyNotice
import com.norroza.practice_link.data.model.SelectNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.ExamNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.ExemptNotice
import com.melrivex.edu.admin.ui.school_notice.vmodel.SchoolNotice
import retrofit2.http.GET as HttpGet
import retrofit2.http.POST as HttpPost
import retrofit2.http.Query as QueryParam

interface SchoolNoticeApi {
    /**
     * Fetches one reply notice by its replyNoticeId.
     */
    @HttpGet("mmkt-course/gd_reply_notice/queryGdReplyNoticeMsgDetail")
    suspend fun getReplyNotice(@QueryParam("replyNoticeId") replyNoticeId: Long): WrapperRes<ReplyNotice>

    /**
     * Fetches the time-setting notice by timeSettingId and decodes it as SelectNotice.
     */
    @HttpGet("mmkt-course/gd_time_setting/queryGdTimeSettingMsgDetail")
    suspend fun getSelectDiplomaProNotice(@QueryParam("timeSettingId") timeSettingId: Long): WrapperRes<SelectNotice>

    /**
     * Takes no parameters and returns a Long id for the student user.
     */
    @HttpGet("mmkt-system/user_info/getStudentUserInfoIdApp")
    suspend fun getStuUserInfoId(): WrapperRes<Long>

    /**
     * Takes no parameters and returns a Long id for the teacher user.
     */
    @HttpGet("mmkt-system/user_info/getTeacherUserInfoIdApp")
    suspend fun getTeachUserInfoId(): WrapperRes<Long>

    /**
     * Sends the Kotlin parameter exemptionId as the query key exemptionStudentApplyPeriodId.
     */
    @HttpGet("mmkt-course/exemption_student_apply_period/app/noticeDetail")
    suspend fun getExemptNotice(@QueryParam("exemptionStudentApplyPeriodId") exemptionId: Long): WrapperRes<ExemptNotice>


    /**
     * Needs both examRoundsId and an integer type.
     */
    @HttpGet("mmkt-exam/task/slow/getInfoApp")
    suspend fun getExamNotice(
        @QueryParam("examRoundsId") examRoundsId: Long,
        @QueryParam("type") type: Int
    ): WrapperRes<ExamNotice>

    /**
     * pageSize defaults to 10 here, unlike the 20 used by the message list; Retrofit leaves out a
     * null pageSize.
     */
    @HttpGet("mmkt-msg/notice/app/noticeList")
    suspend fun getNoticeList(
        @QueryParam("userInfoId") userInfoId: Long = 0L,
        @QueryParam("identityType") identityType: Int,
        @QueryParam("pageNum") pageNum: Int,
        @QueryParam("pageSize") pageSize: Int? = 10
    ): WrapperRes<BaseResList<SchoolNotice>>

    /**
     * Returns the unread notice count for the given userInfoId and identityType.
     */
    @HttpGet("mmkt-msg/notice/app/notReadCount")
    suspend fun getNotReadCount(
        @QueryParam("userInfoId") userInfoId: Long = 0L,
        @QueryParam("identityType") identityType: Int
    ): WrapperRes<Int>

    /**
     * Marks one notice as read by noticeId.
     */
    @HttpPost("mmkt-msg/notice/app/read")
    suspend fun readOne(
        @QueryParam("userInfoId") userInfoId: Long = 0L,
        @QueryParam("noticeId") noticeId: Long
    ): WrapperRes<Boolean>

    /**
     * Marks every notice as read for the given userInfoId and identityType.
     */
    @HttpPost("mmkt-msg/notice/app/readAll")
    suspend fun readAll(
        @QueryParam("userInfoId") userInfoId: Long = 0L,
        @QueryParam("identityType") identityType: Int
    ): WrapperRes<Boolean>
}
