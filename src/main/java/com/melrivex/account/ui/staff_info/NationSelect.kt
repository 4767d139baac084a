/*
 * Picker callback that maps the chosen position to an entry of nationList and stores its id.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class NationSelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity) :(Int) -> Unit{
    override fun invoke(position: Int) {
        // If nationList holds no value yet, nationId is set to null.
        bo.nationId = activity.viewModel.nationList.value?.get(position)?.id
    }
}
