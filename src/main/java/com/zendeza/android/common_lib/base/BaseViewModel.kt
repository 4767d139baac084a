/*
 * Screens a response before a ViewModel uses it. Only a BaseRes whose statusCode is exactly "200"
 * passes through; a failed one shows its statusMessage as a toast, and every other value becomes
 * null.
 */
package com.zendeza.android.common_lib.base

import androidx.lifecycle.ViewModel
import com.zendeza.android.common_lib.http.BaseRes
import unnamed.ToastUtils

abstract class BaseViewModel : ViewModel() {
    /**
     * Example: a BaseRes with statusCode "500" toasts its message and yields null. A non-null
     * value that is not a BaseRes yields null with no toast.
     */
    fun <T> filterResponse(res: T?): T? {
        if (res != null) {
            if (res is BaseRes) {
                return if (isResponseOk(res.statusCode)) {
                    res
                } else {
                    ToastUtils.show(res.statusMessage)
                    null
                }
            }
        }
        return null
    }

    fun isResponseOk(code: String?): Boolean{
        // Exact string match, so null, "201" and " 200" all count as failure.
        return code == "200"
    }
}
