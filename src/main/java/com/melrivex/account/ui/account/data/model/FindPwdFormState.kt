/*
 * Holds nullable Int errors for phone, both password fields and code, plus a validity flag.
 */
package com.melrivex.account.ui.account.data.model

/**
 * Every field has a default, so FindPwdFormState() has no errors and is invalid.
 */
data class FindPwdFormState(
    val phoneErr: Int? = null,
    val pwdErr: Int? = null,
    val pwd2Err: Int? = null,
    val codeErr: Int? = null,
    val isDataValid: Boolean = false
)
