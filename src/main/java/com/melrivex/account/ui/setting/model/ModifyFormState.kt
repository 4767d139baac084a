/*
 * Holds a nullable Int error for each password field and a Boolean flag that defaults to false.
 */
package com.melrivex.account.ui.setting.model

data class ModifyFormState(
    var oldPwdError: Int? = null,
    var pwdError: Int? = null,
    var confirmPwdError: Int? = null,
    var isDatavarid:Boolean = false
)
