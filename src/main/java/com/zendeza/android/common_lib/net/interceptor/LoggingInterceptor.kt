/*
 * Logs each call around chain.proceed. Before the call, it logs the URL and the headers with
 * Authorization masked, plus the body when its content type mentions json. After the call, it
 * peeks at most 10 MiB of the response, pretty-prints it with format, and logs it with the elapsed
 * time and headers. URLs containing "administrative_region/tree" are not logged. The response is
 * returned as is.
 */
package com.zendeza.android.common_lib.net.interceptor

import android.annotation.SuppressLint
import com.zendeza.android.common_lib.utils.GsonUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import unnamed.Logger

class LoggingInterceptor : Interceptor {

    @SuppressLint("DefaultLocale")
    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()
        val t1 = System.nanoTime()
        var payload = ""
        // A null contentType() becomes the string "null" here, so such bodies are not logged.
        if (request.body != null && request.body!!.contentType().toString().contains("json")) {
            val c = Buffer()
            request.body!!.writeTo(c)
            payload = c.readUtf8()
        }
        // 日志中不输出认证令牌
        val loggedHeaders = request.headers.newBuilder().apply {
            if (request.header("Authorization") != null) set("Authorization", "***")
        }.build()
        Logger.log(
            "\n" + "请求URL------" + request.url + "\n" + "请求头------" + GsonUtil.toJson(loggedHeaders) + "\n"
                    + payload
        )
        val response = chain.proceed(request)
        // (t2 - t1) / 1e6 turns the nanosecond span into milliseconds, measured until the rest of
        // the chain returns.
        val t2 = System.nanoTime()
        // peekBody copies up to 10485760 bytes, so the caller can still read the original body;
        // longer bodies show only that much.
        val responseBody = response.peekBody((1024 * 1024 * 10).toLong())

        if (!response.request.url.toString().contains("administrative_region/tree")) {
            Logger.log(
                String.format(
                    "\n" + "响应URL-------: %s \n 响应数据------%s \n 请求用时--------%.1fms \n %s",
                    response.request.url, format(responseBody.string()),
                    (t2 - t1) / 1e6, GsonUtil.toJson(response.headers)
                )
            )
        }

        return response
    }

    companion object {

        /**
         * Returns num spaces; for example, 8 gives eight spaces.
         */
        private fun generateBlank(num: Int): String {
            var blank = ""
            for (i in 0 until num) blank += " "
            return blank
        }

        /** json 格式化  */
        fun format(mJson: String): String? {
            val resultBuilder = StringBuilder(mJson)
            // Empty input yields null, which String.format in intercept prints as "null".
            if (mJson == "") return null
            val mJsonLenght = mJson.length
            var currentIndex = 0
            var count = 0
            for (i in 0 until mJsonLenght) {
                var c = mJson[i]

                if (c == '[' || c == '{') {
                    count += 4
                    resultBuilder.insert(
                        currentIndex + i + 1,
                        "\n" + generateBlank(count)
                    )
                    currentIndex += count + 1
                } else if (c == ',') {
                    resultBuilder.insert(
                        currentIndex + i + 1,
                        "\n" + generateBlank(count)
                    )
                    currentIndex += count + 1
                } else if (c == ']' || c == '}') {
                    count -= 4
                    resultBuilder.insert(
                        currentIndex + i,
                        "\n" + generateBlank(count)
                    )
                    currentIndex += count + 1
                } else {
                    continue
                }

            }
            return resultBuilder.toString()
        }
    }
}
