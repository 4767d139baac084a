/*
 * Retrofit asks get about each service method. Only Call<BaseResponse<X>> is accepted, and X is
 * declared as the type the converter decodes. ResponseCall then forwards each Call operation to
 * the real call and rewraps its results, so the caller's callback always receives a response and
 * never a failure.
 */
package com.zendeza.android.common_lib.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts services that return Call<BaseResponse<T>>: the body becomes ResSuccess, and an HTTP error
 * or a failed connection becomes ExceptionRes, delivered as a result instead of thrown. Every other
 * return type (e.g. suspend WrapperRes<T>) is left to Retrofit's default adapter.
 */
class ResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null passes the method on to the next factory. A raw Call with no type
        // argument is refused as well.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val wrapped = getParameterUpperBound(0, returnType)
        if (getRawType(wrapped) != BaseResponse::class.java || wrapped !is ParameterizedType) return null
        // Example: for Call<BaseResponse<List<String>>>, wrapped is BaseResponse<List<String>> and
        // dataType is List<String>, so the converter decodes the body as a List<String>.
        val dataType = getParameterUpperBound(0, wrapped)
        return object : CallAdapter<Any?, Call<BaseResponse<Any?>>> {
            override fun responseType(): Type = dataType
            override fun adapt(call: Call<Any?>): Call<BaseResponse<Any?>> = ResponseCall(call)
        }
    }

    private class ResponseCall<T>(private val delegate: Call<T>) : Call<BaseResponse<T>> {

        /**
         * The result is always wrapped in Response.success, so even a 404 arrives as a successful
         * Retrofit response. The error sits inside the body.
         */
        private fun wrap(response: Response<T>): Response<BaseResponse<T>> = Response.success(
            if (response.isSuccessful) BaseResponse.create(response.body())
            else BaseResponse.create(HttpException(response))
        )

        override fun enqueue(callback: Callback<BaseResponse<T>>) = delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ResponseCall, wrap(response))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Failures such as a refused connection never reach callback.onFailure. The
                // throwable is delivered as a successful response instead.
                callback.onResponse(this@ResponseCall, Response.success(BaseResponse.create(t)))
            }
        })

        /**
         * Only Exception is caught, so an Error thrown by the delegate still propagates.
         */
        override fun execute(): Response<BaseResponse<T>> = try {
            wrap(delegate.execute())
        } catch (e: Exception) {
            Response.success(BaseResponse.create(e))
        }

        /**
         * The clone wraps a clone of the delegate, so a call run again is adapted the same way.
         */
        override fun clone(): Call<BaseResponse<T>> = ResponseCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
