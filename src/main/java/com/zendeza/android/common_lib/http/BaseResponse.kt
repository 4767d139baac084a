/*
 * Wraps a result or a failure in one sealed type. create with a value returns ResSuccess, while
 * create with a Throwable returns an ExceptionRes whose code is always -1.
 */
package com.zendeza.android.common_lib.http

sealed class BaseResponse<T> {
    companion object{
        fun<T> create(response:T?):BaseResponse<T> =
            ResSuccess(response)
        fun <T> create(t:Throwable):BaseResponse<T> =
        if (t.message.toString().contains("Failed to connect to")){
            ExceptionRes(-1,"服务器不在线")
        }else if (t.message.toString().contains("UnknownHost")){
            ExceptionRes(-1,"服务器不在线")
        }else if (t.message.toString().contains("No address associated with hostname")){
            ExceptionRes(-1,"服务器不在线")
        }else{
            ExceptionRes(-1, t.message.toString())
        }
    }
}
