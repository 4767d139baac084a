/*
 * Writes each edited text, null included, directly into the held object's idCardNumber field
 * unchanged.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

//证件号码
class IdCardNumberChangeAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        bo.idCardNumber = txt
    }
}
