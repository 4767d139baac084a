/*
 * Provides the evaluation and platform API proxies, both created from one Retrofit instance that
 * is built on first use.
 */
package com.melrivex.teaching_evaluation.data

import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import retrofit2.Retrofit

object RetrofitHelper {

    //    获取用于访问评价系统的evaluationApi实例
    val evaluationApi by lazy {
        // This works although commonClient is declared below, because lazy bodies run only on
        // access, after the object has initialised.
        commonClient.create(EvaluationApi::class.java)
    }

//    获取可以访问基础平台的实例commonApi
    val commonApi by lazy {
        commonClient.create(DataApi::class.java)
    }

//    获取一个直接的retrofit构建实例
    private val commonClient by lazy {
        val xsbRetrofitBuilder =
            RetrofitUtils.getRetrofitBuilder(Config.HOST) {
                // A null token becomes an empty string.
                CommonRepository.commonData.token.value ?: ""
            }
        xsbRetrofitBuilder.build()
    }
}
