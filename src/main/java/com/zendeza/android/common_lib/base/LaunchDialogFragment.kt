package com.zendeza.android.common_lib.base

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class LaunchDialogFragment : DialogFragment() {


    // Runs the request as a flow, hands each result to [response] on the view lifecycle, then passes it to throwResponseError
    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {

        // viewLifecycleOwner throws if no view exists, so call this only between onCreateView and
        // onDestroyView.
        lifecycleScope.launch {

            launchFlow({ business.invoke() }, { start?.invoke() }, { complete?.invoke() })
                .asLiveData().observe(viewLifecycleOwner) {
                    response.invoke(it)
                    // Runs after response, so the callback sees every result, including error
                    // ones, first.
                    throwResponseError(it)
                }
        }
    }

    fun showSinglePop() {

    }

}
