/*
 * Wraps a list of rows with a total count; either may be null.
 */
package com.zendeza.android.common_lib.http

data class BaseResList<T>(
    var rows: ArrayList<T>?,
    var total:Int?
)
