/*
 * Gives dialog fragments launchBusiness, which runs a suspend request through launchFlow inside
 * lifecycleScope. The result is observed as LiveData tied to the fragment's view lifecycle.
 */
package com.melrivex.class_schedule.base

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class BaseDialogFragment : DialogFragment() {

    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            // viewLifecycleOwner needs a created view, so this must be called between onCreateView
            // and onDestroyView.
            launchFlow({ business() },{ start?.invoke() },{ complete?.invoke() }).asLiveData().observe(viewLifecycleOwner) {
                // The handler runs before throwResponseError, so callers get every result, failed
                // ones too.
                response.invoke(it)
                it.throwResponseError()
            }
        }
    }

    fun showSinglePop() {
    }
}
