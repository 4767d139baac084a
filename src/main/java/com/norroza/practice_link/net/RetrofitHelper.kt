/*
 * Lazily builds a single shared Retrofit client for Config.HOST and creates both API proxies from
 * it, so they share one base URL and token source.
 */
package com.norroza.practice_link.net

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.about_pro.DataApi
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import retrofit2.Retrofit

object RetrofitHelper {

    private val commonClient: Retrofit by lazy {
        // The token is read through a lambda, and an empty string is used when it is null.
        RetrofitUtils.getRetrofitBuilder(Config.HOST) { CommonRepository.commonData.token.value ?: "" }.build()
    }
    val commonApi: DataApi by lazy{
        commonClient.create(DataApi::class.java)
    }

    val practiceApi: PracticeLinkAPI by lazy{
        commonClient.create(PracticeLinkAPI::class.java)
    }

}
