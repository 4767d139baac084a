/*
 * Stores a picked age text as an integer age on the held object.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class AgePickAction(
    private val bo: SysPersonalInformationBO
) : Function1<String?, Unit> {
    override fun invoke(s: String?) {
        // Null or non-numeric text, such as "12a", falls back to 0 instead of failing.
        bo.age = s?.toIntOrNull() ?: 0
    }
}
