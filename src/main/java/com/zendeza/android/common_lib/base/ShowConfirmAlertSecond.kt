/*
 * Invoking this no-argument function hands the captured dialog to the captured listener, deferring
 * that call.
 */
package com.zendeza.android.common_lib.base

import com.zendeza.android.common_lib.dialog.CMAlertDialog

class ShowConfirmAlertSecond(private val listener: (CMAlertDialog) -> Unit, private val dialog: CMAlertDialog) : () -> Unit {
    override fun invoke() {
        listener.invoke(dialog)
    }
}
