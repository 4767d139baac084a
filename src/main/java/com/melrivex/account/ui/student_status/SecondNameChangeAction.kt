/*
 * Writes each edited second-name text, null included, directly into the held object's secondName
 * field.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class SecondNameChangeAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        bo.secondName = txt
    }
}
