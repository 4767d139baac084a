/*
 * Substitutes canned JSON for requests whose encoded path contains any key of mocks. The real call
 * is still made, and its response is rebuilt with code 200 and the mapped JSON as an
 * application/json body. Other requests pass through unchanged.
 */
package com.zendeza.android.common_lib.net.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class MockInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response

        val request = chain.request()

        val url = request.url.encodedPath

        // mutableMapOf keeps insertion order, so when several keys match, the earliest inserted
        // one wins.
        val key = mocks.keys.find { url.contains(it) }

        return if (key != null) {

            val json = mocks[key]!!

            response = chain.proceed(request)

            response = response.newBuilder()
                .code(200)
                .body(
                    json.toResponseBody(
                        "application/json".toMediaType()
                    )
                )
                .build()

            response

        } else {

            response = chain.proceed(request)

            response

        }
    }

    companion object {
        /**
         * 声明mock数组
         */
        val mocks: MutableMap<String, String> = mutableMapOf()

    }

}
