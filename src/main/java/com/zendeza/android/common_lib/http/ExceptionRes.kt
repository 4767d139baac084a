/*
 * Failure case of BaseResponse, carrying an optional numeric code and an error message.
 */
package com.zendeza.android.common_lib.http

data class ExceptionRes<T>(var code:Int? = null,
                           var ex:String? = null
):BaseResponse<T>()
