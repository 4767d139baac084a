/*
 * Holds nullable Int errors for username and password alongside a validity flag.
 */
package com.melrivex.account.ui.account.data.model

/**
 * isDataValid defaults to false, so a default-built state is never valid.
 */
data class LoginFormState(
    val usernameError: Int? = null,
    val passwordError: Int? = null,
    val isDataValid: Boolean = false
)
