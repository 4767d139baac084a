/*
 * Fragment version of InitActivity's request helpers: launchBusiness runs a suspend request
 * through launchFlow and passes each emitted value to response, and launchByLoading adds
 * showLoading and dismissLoading around it.
 */
package com.melrivex.class_schedule.base

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class InitFragment : UIFragment() {

    fun showSinglePop() {}

    fun <T : Any> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (response: WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null, complete: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            launchFlow({ business() }, { start?.invoke() }, { complete?.invoke() }).asLiveData()
                .observe(viewLifecycleOwner) {
                    response(it)
                    // response runs before throwResponseError, so the caller sees each value even
                    // if that call throws.
                    it.throwResponseError()
                }
        }
    }

    fun <T : Any> launchByLoading(
        business: suspend () -> WrapperRes<T>,
        response: (response: WrapperRes<T>) -> Unit
    ) {
        launchBusiness(business, response, { showLoading(false) }, { dismissLoading() })
    }
}
