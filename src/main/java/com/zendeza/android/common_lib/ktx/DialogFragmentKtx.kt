/*
 * Adds permission helpers to DialogFragment: requestPermission asks PermissionHelper for the given
 * permissions and reports the outcome only through toasts, while hasPermission checks them without
 * prompting. Both use requireContext, so the fragment must be attached when they run.
 */
package com.zendeza.android.common_lib.ktx

import androidx.fragment.app.DialogFragment
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ToastUtils

fun DialogFragment.requestPermission(vararg permissions: String) {
    PermissionHelper.with(requireContext())
        .permissions(permissions)
        .request(object : PermissionCallback {
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                // When the denial is permanent the user is told, and then sent to the settings
                // page with the denied permissions.
                if (doNotAskAgain) {
                    //被永久拒绝
                    ToastUtils.show("被永久拒绝授权，请手动授予权限")
                    //跳转设置页面
                    PermissionHelper.goToSettings(requireContext(), permissions)
                } else {
                    ToastUtils.show("获取权限失败")
                }
            }

            override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                // onGranted can also arrive when only some were granted; allGranted false picks
                // the partial message.
                if (allGranted) {
                    ToastUtils.show("获取权限成功")
                } else {
                    ToastUtils.show("获取权限成功，部分权限未正常授予")
                }
            }
        })
}

fun DialogFragment.hasPermission(vararg permission: String): Boolean {
    return PermissionHelper.hasPermissions(requireContext(), permission)
}
