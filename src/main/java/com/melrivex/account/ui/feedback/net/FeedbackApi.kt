/*
 * Retrofit service for feedback, called from coroutines since every method suspends, each reply
 * wrapped in WrapperRes. Submitting posts a CommitFeedback body and returns a Boolean. The record
 * list takes optional type, state and submitTime filters, which Retrofit leaves out of the URL
 * when null, plus required user and department ids, a page number and a page size defaulting to
 * 20. The detail call returns one FeedbackRecord by feedbackId.
 */
package com.melrivex.account.ui.feedback.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.feedback.data.CommitFeedback
import com.melrivex.account.ui.feedback.data.FeedbackRecord

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 描述：意见反馈的API
 */
interface FeedbackApi {

    /**
     * 提交反馈
     */
    @POST("mmkt-extra/problem_feedback/addMobile")
    suspend fun submitFeedback(@Body req:CommitFeedback): WrapperRes<Boolean>

    /**
     * 反馈记录
     */
    @GET("mmkt-extra/problem_feedback/mobileList")
    suspend fun getFeedbackRecord(@Query("type") type:Int?=null,
                                  @Query("state") state:Int?=null,
                                  @Query("submitTime") submitTime:Long?=null,
                                  @Query("userInfoId") userInfoId:Long,
                                  @Query("deptId") deptId:Long,
                                  @Query("pageNum") pageNum:Int?,
                                  @Query("pageSize") pageSize:Int=20): WrapperRes<BaseResList<FeedbackRecord>>

    /**
     * 反馈详情
     */
    @GET("mmkt-extra/problem_feedback/mobileListDetails")
    suspend fun getFeedback(@Query("feedbackId") feedbackId:Long): WrapperRes<FeedbackRecord>

    /**
     * Sends user and department ids and returns only a Boolean wrapper, from an mmkt-system path
     * unlike the other three mmkt-extra ones.
     */
    @GET("mmkt-system/postUser/selectPostAndClassByDeptIdAndUserId")
    suspend fun getFeedbackType(@Query("userInfoId") userInfoId:Long,
                                @Query("deptId") deptId:Long): WrapperRes<Boolean>

}
