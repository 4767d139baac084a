/*
 * Rewrites each outgoing request to carry an Authorization token, a JSON Content-Type and an ml
 * language header.
 */
package com.zendeza.android.common_lib.net.interceptor

import com.zendeza.android.common_lib.base.MyApplication
import okhttp3.Interceptor
import okhttp3.Response

class HttpAuthInterceptor(private val token: () -> String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // token() runs on every request, so a new token applies from the next call; ml falls back
        // to "zh-CN" when there is no instance or no language.
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", token())
                .header("Content-Type", "application/json")
                .header("ml", MyApplication.instance?.language ?: "zh-CN")
                .build()
        )
    }
}
