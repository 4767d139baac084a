/*
 * Writes each edited user-name text, null included, directly into the held object's userName
 * field.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class UserNameChangeAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        bo.userName = txt
    }
}
