/*
 * Holds an x and y pair of nullable floats, each defaulting to 0f.
 */
package com.zendeza.android.common_lib.widget

data class Point(var x : Float? = 0f,
            var y : Float? = 0f
)
