/*
 * Contract for initializing from a layout id, optionally with a color.
 */
package com.zendeza.android.common_lib.base.interfaces

interface IInitCallback {

    fun createInit(layoutId: Int, color: Int)

    fun createInit(layoutId: Int)
}
