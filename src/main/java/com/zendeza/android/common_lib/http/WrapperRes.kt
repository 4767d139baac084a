package com.zendeza.android.common_lib.http

/**
 * Body of a service call: statusCode "200" means success, and result holds the payload. Any other
 * code is a failure whose text is statusMessage.
 */
open class WrapperRes<T>(val result: T) : BaseRes() {

    /**
     * The comparison is on the exact string, so a null code or "200.0" is not success.
     */
    fun isSuccess(): Boolean = statusCode == "200"
}
