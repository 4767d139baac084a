/*
 * Picker callback that maps the chosen position to an entry of the view model's countryList and
 * stores its id.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class CountrySelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity):(Int) -> Unit{
    override fun invoke(position: Int) {
        // If countryList holds no value yet, nationalityId is set to null.
        bo.nationalityId = activity.viewModel.countryList.value?.get(position)?.id
    }
}
