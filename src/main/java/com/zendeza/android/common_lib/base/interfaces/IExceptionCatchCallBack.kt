/*
 * Contract for receiving error text and for handling a nullable throwable, returning a Boolean.
 */
package com.zendeza.android.common_lib.base.interfaces

interface IExceptionCatchCallBack {
    fun onExceptionCatch(err: String)

    fun handleException(err: Throwable?): Boolean
}
