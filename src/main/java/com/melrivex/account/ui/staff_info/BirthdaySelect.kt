/*
 * Picker callback that records the birthday from the label's shown date.
 */
package com.melrivex.account.ui.staff_info

import com.zendeza.android.common_lib.utils.strDate2mSeconds
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.widget.LabelItem

class BirthdaySelect(private val bo: SysPersonalInformationBO, private val item: LabelItem):(Int) -> Unit{
    override fun invoke(position: Int) {
        // The position is ignored; item.value is parsed with the yyyy-MM-dd pattern, so the label
        // must already show the picked date.
        bo.birthday = strDate2mSeconds(item.value, "yyyy-MM-dd")
    }
}
