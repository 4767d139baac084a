/*
 * Text callback that copies each entered phone number, null included, into bo.phone.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class PhoneInput(private val bo: SysPersonalInformationBO):(String?) -> Unit{
    override fun invoke(text: String?) {
        bo.phone = text
    }
}
