package com.zendeza.android.common_lib.widget

import com.zendeza.android.common_lib.http.WrapperRes
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Slider captcha: get a puzzle, then check where the piece was dropped.
 */
interface ImgCodeApi {

    // 获取滑块验证码
    @GET("mmkt-auth/captcha/get")
    suspend fun getCode(): WrapperRes<ImageCode>

    // 校验滑块位置
    @POST("mmkt-auth/captcha/check")
    suspend fun checkCode(@Body code: VerifyCode): WrapperRes<VerifyCode?>
}
