/*
 * Text callback that turns the entered age into a number on bo.age.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class AgeInput(private val bo: SysPersonalInformationBO):(String?) -> Unit{
    override fun invoke(text: String?) {
        // Null, blank or non-numeric text such as "12a" stores 0.
        bo.age = text?.toIntOrNull() ?: 0
    }
}
