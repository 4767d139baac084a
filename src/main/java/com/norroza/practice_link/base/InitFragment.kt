/*
 * Gives fragments the same request helper as InitActivity. launchBusiness runs a launchFlow
 * request in lifecycleScope and hands each result to response before throwResponseError.
 */
package com.norroza.practice_link.base

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class InitFragment : UIFragment() {

    fun showSinglePop() {
    }

    fun <T> launchBusiness(business: suspend () -> WrapperRes<T>,
                           response: (WrapperRes<T>) -> Unit,
                           start: (() -> Unit)? = null,
                           complete: (() -> Unit)? = null) {
        lifecycleScope.launch {
            // Results are observed on viewLifecycleOwner, so delivery stops when the fragment's
            // view is destroyed. Attaching the observer while the fragment has no view throws
            // IllegalStateException.
            launchFlow(
                request = { business() },
                start = { start?.invoke() },
                complete = { complete?.invoke() }
            ).asLiveData().observe(viewLifecycleOwner) {
                response(it)
                throwResponseError(it)
            }
        }
    }
}
