/*
 * Builds SweetAlertDialog instances for a Context. Each factory passes a fixed integer type to the
 * constructor, except simpleAlert, which passes none. None of them shows the dialog, so callers
 * set its content and call show themselves.
 */
package com.zendeza.android.common_lib.dialog.alert

import android.content.Context
import cn.pedant.SweetAlert.SweetAlertDialog

object AlertUtils {
    fun simpleAlert(context: Context): SweetAlertDialog {
        return SweetAlertDialog(context)
    }

    fun errorAlert(context: Context): SweetAlertDialog {
        return SweetAlertDialog(context, 1)
    }

    fun successAlert(context: Context): SweetAlertDialog {
        return SweetAlertDialog(context, 2)
    }

    fun warningAlert(context: Context): SweetAlertDialog {
        return SweetAlertDialog(context, 3)
    }

    fun loadingAlert(context: Context): SweetAlertDialog {
        return SweetAlertDialog(context, 5)
    }
}
