/*
 * Base fragment that runs a suspend call returning WrapperRes through launchFlow, turns the result
 * into LiveData and hands each value to a callback while the fragment's view is alive.
 * launchByLoading builds on launchBusiness by showing a loading indicator on start and dismissing
 * it on completion.
 */
package com.zendeza.android.common_lib.base

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class InitFragment : UIFragment() {

    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (value: WrapperRes<T>) -> Unit,
        start: (()->Unit)? = null,
        complete: (()->Unit)? = null
    ) {
        // The LiveData is observed with viewLifecycleOwner, so values stop arriving once the
        // fragment's view is destroyed.
        lifecycleScope.launch {
            launchFlow(
                request = {
                    business()
                },
                start = {
                    start?.invoke()
                },
                complete = {
                    complete?.invoke()
                }
            ).asLiveData().observe(viewLifecycleOwner) {
                response.invoke(it)
                // Runs after response, so the handler sees each value before throwResponseError
                // acts on it.
                it.throwResponseError()
            }
        }
    }

    fun <T> launchByLoading(
        business: suspend () -> WrapperRes<T>,
        response: (value: WrapperRes<T>) -> Unit,
    ) {
        launchBusiness(business, response,
            start = { showLoading(false) },
            complete = { dismissLoading() }
        )
    }

    fun showSinglePop() {

    }

}
