/*
 * Handles the dialog's confirm by closing the passed dialog first, then asking the activity to
 * request permission.
 */
package com.melrivex.account.ui.student_status

import com.zendeza.android.common_lib.dialog.CMAlertDialog

class PermissionDialogConfirmAction(
    private val activity: StuUserInfoActivity
) : Function1<CMAlertDialog, Unit> {
    override fun invoke(it: CMAlertDialog) {
        it.dismiss()
        activity.requestPermission()
    }
}
