package com.melrivex.account.data

import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.identity_auth.model.ReqApplyJoin
import com.melrivex.account.ui.identity_auth.model.ResApplyJoin

import retrofit2.http.GET as gk
import retrofit2.http.POST as jv
import retrofit2.http.Body as w4
import retrofit2.http.Query as wz

/**
 * Endpoints for joining a school and submitting identity authentication.
 */
interface IdentityAuthApi {

    /**
     * The request object goes through w4, unlike the wz named values below.
     */
    @jv("mmkt-system/authentication/app/joinUniversity")
    suspend fun joinSchool(@w4 req: ReqApplyJoin): WrapperRes<Boolean>

    @gk("mmkt-system/authentication/app/getLatestOneAuthentication")
    suspend fun getIdentityAuth(): WrapperRes<ResApplyJoin>

    @jv("mmkt-system/authentication/app/authentication")
    suspend fun identityAuth(@w4 req: ReqApplyJoin): WrapperRes<Boolean>

    /**
     * All three values are required to check whether an authentication already awaits review.
     */
    @gk("mmkt-system/authentication/checkUserAlreadyAuthentication")
    suspend fun existWaitAudit(
        @wz("userId") userId: Long,
        @wz("deptId") deptId: Long,
        @wz("identityType") identityType: Int
    ): WrapperRes<Boolean>
}
