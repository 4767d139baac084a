/*
 * Base dialog whose launchBusiness runs business through launchFlow with optional start and
 * complete hooks. It observes the result as LiveData on viewLifecycleOwner, so it must be called
 * after the view exists.
 */
package com.norroza.study_mode.base

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class BaseDialogFragment : DialogFragment() {
    fun showSinglePop() {

    }
    fun<T> launchBusiness(
        business : suspend () -> WrapperRes<T>,
        response : (WrapperRes<T>) -> Unit,
        start : (() -> Unit)? = null,
        complete : (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            launchFlow(
                { business.invoke() },
                { start?.invoke() },
                { complete?.invoke() }
            ).asLiveData().observe(viewLifecycleOwner){
                // Each result reaches response before throwResponseError runs the shared error
                // handling.
                response.invoke(it)
                //错误公共处理
                it.throwResponseError()
            }
        }
    }
}
