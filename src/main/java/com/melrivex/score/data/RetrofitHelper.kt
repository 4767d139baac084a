/*
 * Builds a single Retrofit client for Config.HOST on first use and shares it between the score and
 * common service interfaces. Each interface is created lazily from that shared client.
 */
package com.melrivex.score.data

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils

import retrofit2.Retrofit

object RetrofitHelper {
    private val commonClient: Retrofit by lazy {
        // The lambda supplies the current token and falls back to an empty string when no token is
        // set.
        RetrofitUtils.getRetrofitBuilder(Config.HOST){
            CommonRepository.commonData.token.value?:""
        }.build()
    }
    val scoreApi:ScoreApi by lazy {
        commonClient.create(ScoreApi::class.java)
    }
    val commonApi:DataApi by lazy {
        commonClient.create(DataApi::class.java)
    }
}
