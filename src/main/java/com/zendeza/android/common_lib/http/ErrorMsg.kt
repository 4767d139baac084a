package com.zendeza.android.common_lib.http

/**
 * The text shown for a failed call: the message mapping of BaseResponse.create(Throwable), so a
 * server that cannot be reached reads "服务器不在线".
 */
fun showErrorMsg(t: Throwable): String = (BaseResponse.create<Any>(t) as ExceptionRes).ex ?: ""

/**
 * Both functions would compile to a static showErrorMsg(Throwable), so the extension gets another
 * JVM name.
 */
@JvmName("showErrorMsgOf")
fun Throwable.showErrorMsg(): String = showErrorMsg(this)
