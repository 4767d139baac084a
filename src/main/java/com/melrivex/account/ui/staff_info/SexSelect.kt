/*
 * Picker callback that stores the id of the activity's sexs entry at the chosen position.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class SexSelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity):(Int) -> Unit{
    override fun invoke(position: Int) {
        // Unlike the view-model lists, sexs is indexed directly with no null fallback.
        bo.sex = activity.sexs[position].id
    }
}
