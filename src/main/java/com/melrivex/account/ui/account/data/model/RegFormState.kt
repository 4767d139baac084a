/*
 * Read-only registration validation state; defaults give no error values and isDataValid false.
 */
package com.melrivex.account.ui.account.data.model

/**
 * All properties are val, so changes need copy or a new instance.
 */
data class RegFormState(val usernameError: Int? = null,
                            val firsNameError:Int? = null,
                            val lastNameError:Int? = null,
                            val codeError:Int? = null,
                            val phoneError:Int? = null,
                            val passwordError: Int? = null,
                        val confirmError: Int? = null,
                            val isDataValid: Boolean = false) {
}
