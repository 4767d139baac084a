/*
 * Activity counterpart of the fragment launcher. launchBusiness passes the business call and
 * optional start/complete hooks to launchFlow, converts the result to LiveData and observes it
 * with the activity as owner. launchByLoading supplies showLoading(false) and dismissLoading() as
 * those hooks, so callers only give the call and the result handler.
 */
package com.zendeza.android.common_lib.base

import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class LaunchActivity : UIActivity() {

    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (value: WrapperRes<T>) -> Unit,
        start: (()->Unit)? = null,
        complete: (()->Unit)? = null
    ) {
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
            ).asLiveData().observe(this@LaunchActivity) {
                response.invoke(it)
                // Called only after response has received the value.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
