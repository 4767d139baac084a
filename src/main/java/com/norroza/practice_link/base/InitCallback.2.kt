package com.norroza.practice_link.base

import androidx.viewbinding.ViewBinding

/**
 * Implemented by InitActivity; the one-argument form delegates with white.
 */
interface InitCallback {
    /**
     * 提供 binding，生成 views
     */
    fun createInit(binding: ViewBinding, color: Int)

    /**
     * 提供 binding，生成 views
     */
    fun createInit(binding: ViewBinding)
}
