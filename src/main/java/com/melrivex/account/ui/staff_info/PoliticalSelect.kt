/*
 * Picker callback that maps the chosen position to an entry of politicalList and stores its id.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class PoliticalSelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity):(Int) -> Unit{
    override fun invoke(position: Int) {
        // If politicalList holds no value yet, politicalOutlookId is set to null.
        bo.politicalOutlookId = activity.viewModel.politicalList.value?.get(position)?.id
    }
}
