/*
 * Writes each edited text, null included, directly into the held object's formerName field
 * unchanged.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

//曾用名
class FormerNameChangeAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        bo.formerName = txt
    }
}
