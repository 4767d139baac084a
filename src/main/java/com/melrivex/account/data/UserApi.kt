package com.melrivex.account.data

import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.http.WrapperRes
import com.melrivex.account.ui.account.data.model.LoggedInUser
import com.melrivex.account.ui.account.data.model.RegForm
import com.melrivex.account.ui.account.data.model.ResSMS
import com.melrivex.account.ui.account.data.model.ResToken
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import okhttp3.MultipartBody

/**
 * Retrofit interface for authentication and account calls. Most methods send their arguments as
 * query parameters even on POST, so a null String? argument drops that parameter from the URL
 * instead of sending an empty value; passwords go in a form body instead, out of the URL.
 * modifyPwd builds its form from a map, so its parameter names are never checked at compile time.
 * logout uses DELETE, while logoutAccount removes the account by POST to the system service.
 */
interface UserApi {

    //短信登录
    @POST("mmkt-auth/app-login")
    suspend fun loginForPhone(@Body request: Account): WrapperRes<ResToken>

    //发送登录短信
    @GET("mmkt-auth/send-sms")
    suspend fun sendSms(
        @Query("areaCode") areaCode: String,
        @Query("phone") phone: String,
        @Query("client") client: String,
        @Query("captchaVerification") auth: String?
    ): WrapperRes<ResSMS>

    //验证短信验证码
    @POST("mmkt-auth/verify-sms")
    suspend fun verifySMS(
        @Query("phone") phone: String?,
        @Query("code") code: String?,
        @Query("client") client: String
    ): WrapperRes<Boolean>

    //修改手机号
    @POST("mmkt-auth/updatePhoneByApp")
    suspend fun modifyPhone(
        @Query("phone") phone: String?,
        @Query("newPhone") newPhone: String?,
        @Query("smsCode") code: String?,
        @Query("areaCode") area: String?
    ): WrapperRes<Boolean>

    //刷新token
    @POST("mmkt-auth/refresh")
    suspend fun refreshToken(): WrapperRes<Long>

    //登出
    @DELETE("mmkt-auth/logout")
    suspend fun logout(): WrapperRes<Boolean>

    //注销用户
    @POST("mmkt-system/user/deleteUserByTime")
    suspend fun logoutAccount(): WrapperRes<Boolean>

    //获取用户基本信息
    @GET("mmkt-system/user/getUserBaseBO")
    suspend fun getUserInfo(): WrapperRes<LoggedInUser>


    //修改用户头像
    @Multipart
    @POST("mmkt-system/user/profile/avatar")
    suspend fun updateHeader(@Part body: MultipartBody.Part): WrapperRes<String>


    //召回短信修改登录密码
    @FormUrlEncoded
    @POST("mmkt-auth/forgetPasswordByApp")
    suspend fun findPwdForSms(
        @Query("phone") phone: String?,
        @Query("areaCode") area: String?,
        @Field("password") password: String?,
        @Field("twicePassword") twicePassword: String?,
        @Query("smsCode") code: String?
    ): WrapperRes<Boolean>

    //账号密码注册
    @POST("mmkt-auth/register")
    suspend fun register(
        @Body user: RegForm
    ): WrapperRes<Boolean>

    //修改登录密码
    @FormUrlEncoded
    @POST("mmkt-system/user/updatePasswordByApp")
    suspend fun modifyPwd(@FieldMap map: Map<String, String>): WrapperRes<Boolean>

}
