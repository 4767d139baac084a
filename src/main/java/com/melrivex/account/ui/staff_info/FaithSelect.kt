/*
 * Picker callback that maps the chosen position to an entry of faithList and stores its id.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class FaithSelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity):(Int) -> Unit{
    override fun invoke(position: Int) {
        // If faithList holds no value yet, faithId is set to null.
        bo.faithId = activity.viewModel.faithList.value?.get(position)?.id
    }
}
