/*
 * Setup entry points taking a view binding, optionally with a status bar color.
 */
package com.norroza.study_mode.base

import androidx.viewbinding.ViewBinding

interface InitCallBack {
    fun createInit(binding: ViewBinding)

    fun createInit(binding: ViewBinding,color:Int)
}
