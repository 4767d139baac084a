/*
 * Adapts a dialog listener into a no-argument function that calls it with the bound dialog.
 */
package com.zendeza.android.common_lib.base

import com.zendeza.android.common_lib.dialog.CMAlertDialog

class ShowConfirmAlertFirst(private val listener: (CMAlertDialog) -> Unit, private val dialog: CMAlertDialog) : () -> Unit {
    override fun invoke() {
        listener.invoke(dialog)
    }
}
