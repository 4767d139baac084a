/*
 * Declares Retrofit suspend endpoints for joining a school and for identity authentication, each
 * returning a WrapperRes. joinSchool and identityAuth both send a ReqApplyJoin as the request
 * body.
 */
package com.melrivex.account.data

import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.identity_auth.model.ReqApplyJoin
import com.melrivex.account.ui.identity_auth.model.ResApplyJoin

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Query

interface IdentityAuthApi {

    /**
     * The request object goes through Body, unlike the Query named values below.
     */
    @POST("mmkt-system/authentication/app/joinUniversity")
    suspend fun joinSchool(@Body req: ReqApplyJoin): WrapperRes<Boolean>

    @GET("mmkt-system/authentication/app/getLatestOneAuthentication")
    suspend fun getIdentityAuth(): WrapperRes<ResApplyJoin>

    @POST("mmkt-system/authentication/app/authentication")
    suspend fun identityAuth(@Body req: ReqApplyJoin): WrapperRes<Boolean>

    /**
     * Sends userId, deptId and identityType as query values and reads back only a Boolean.
     */
    @GET("mmkt-system/authentication/checkUserAlreadyAuthentication")
    suspend fun existWaitAudit(
        @Query("userId") userId: Long,
        @Query("deptId") deptId: Long,
        @Query("identityType") identityType: Int
    ): WrapperRes<Boolean>
}
