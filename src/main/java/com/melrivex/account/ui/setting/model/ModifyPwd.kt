/*
 * Mutable holder of the old, new and confirmation password strings, none nullable.
 */
package com.melrivex.account.ui.setting.model

data class ModifyPwd(
    var oldPassword: String,
    var newPassword: String,
    var confirmPwd: String)
