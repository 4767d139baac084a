/*
 * Writes each edited phone text, null included, directly into the held object's phone field.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class PhoneChangeAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        bo.phone = txt
    }
}
