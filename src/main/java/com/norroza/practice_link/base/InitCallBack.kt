package com.norroza.practice_link.base

import androidx.viewbinding.ViewBinding

/**
 * Same two methods as InitCallback; InitActivity implements InitCallback, not this one.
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
