/*
 * Base holder for a response status code, empty by default, and an optional message.
 */
package com.zendeza.android.common_lib.http

open class BaseRes {
    var statusCode:String=""
    var statusMessage:String?=null

}
