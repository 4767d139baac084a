/*
 * Retrofit interface for message categories, paged message lists and read marking; each suspend
 * call returns its payload inside WrapperRes.
 */
package com.melrivex.edu.admin.net

import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.edu.admin.ui.message.data.MessagePage
import com.melrivex.edu.admin.ui.message.data.MessageType
import retrofit2.http.GET as HttpGet
import retrofit2.http.POST as HttpPost
import retrofit2.http.Query as QueryParam

interface MessageApi {
    @HttpGet("mmkt-msg/message/app/classification")
    suspend fun getMessageTypeList(@QueryParam("userType") userType: Int): WrapperRes<List<MessageType>>

    /**
     * Uses the same path as getMessageTypeList but sends no userType and decodes the data as a
     * Long.
     */
    @HttpGet("mmkt-msg/message/app/classification")
    suspend fun getMessageDetails(): WrapperRes<Long>

    /**
     * pageNum selects the page and pageSize defaults to 20; Retrofit leaves out a null query
     * value.
     */
    @HttpGet("mmkt-msg/message/app/msg-list")
    suspend fun getMessagesForType(
        @QueryParam("userType") userType: Int,
        @QueryParam("classification") classification: Int,
        @QueryParam("pageNum") page: Int,
        @QueryParam("pageSize") pageSize: Int? = 20
    ): WrapperRes<BaseResList<MessagePage>>

    /**
     * Marks one message as read by its id.
     */
    @HttpPost("mmkt-msg/message/app/read")
    suspend fun readOne(@QueryParam("messageId") messageId: Long): WrapperRes<Int>

    /**
     * Marks all messages as read for one userType and classification pair.
     */
    @HttpPost("mmkt-msg/message/app/read-all")
    suspend fun readAll(
        @QueryParam("userType") userType: Int,
        @QueryParam("classification") classification: Int
    ): WrapperRes<Boolean>
}
