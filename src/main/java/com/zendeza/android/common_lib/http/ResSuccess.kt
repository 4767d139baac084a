package com.zendeza.android.common_lib.http

/**
 * Success case of BaseResponse; data is the converted body, which may be null.
 */
data class ResSuccess<T>(val data: T?) : BaseResponse<T>()
