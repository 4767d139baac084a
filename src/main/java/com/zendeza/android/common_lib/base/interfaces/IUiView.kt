/*
 * Lifecycle owner contract that can show and dismiss a loading indicator.
 */
package com.zendeza.android.common_lib.base.interfaces

import androidx.lifecycle.LifecycleOwner

interface IUiView : LifecycleOwner {
    fun showLoading()

    fun dismissLoading()
}
