package com.norroza.practice_link.base

import androidx.viewbinding.ViewBinding

/**
 * Implemented by InitActivity; the one-argument form delegates with white.
 */
interface InitCallBack {
    /**
     * 提供 binding，生成 views
     */
    fun createInit(binding: ViewBinding, color: Int)

    /**
     * 提供 binding，生成 views
     */
    fun createInit(binding: ViewBinding)
}

/**
 * InitCallback (from InitCallback.2.kt) held the same two methods: it is this interface under its other name.
 */
typealias InitCallback = InitCallBack
