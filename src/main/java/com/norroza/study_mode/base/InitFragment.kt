/*
 * Fragment counterpart of the activity's request helpers: launchBusiness runs a suspend request
 * through launchFlow and delivers results as LiveData, and launchByLoading adds showLoading and
 * dismissLoading as start and complete hooks.
 */
package com.norroza.study_mode.base

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class InitFragment : UIFragment() {

    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            launchFlow(
                { business.invoke() },
                { start?.invoke() },
                { complete?.invoke() }
            ).asLiveData().observe(viewLifecycleOwner) {
                response.invoke(it)
                throwResponseError(it)
            }
        }
    }

    fun <T> launchByLoading(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit
    ) {
        launchBusiness(
            business,
            response,
            { showLoading(false) },
            { dismissLoading() })
    }

    fun showSinglePop(){

    }

}
