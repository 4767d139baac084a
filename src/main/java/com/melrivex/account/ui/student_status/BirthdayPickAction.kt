/*
 * Sets the held object's birthday from the label item's date text whenever the picker reports a
 * choice.
 */
package com.melrivex.account.ui.student_status

import com.zendeza.android.common_lib.utils.strDate2mSeconds
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.widget.LabelItem

class BirthdayPickAction(
    private val bo: SysPersonalInformationBO,
    private val item: LabelItem
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index is unused; item.value is read at call time and parsed with the pattern
        // yyyy-MM-dd by strDate2mSeconds.
        bo.birthday = strDate2mSeconds(item.value, "yyyy-MM-dd")
    }
}
