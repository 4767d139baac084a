/*
 * Picker callback that maps the chosen position to an entry of the view model's cerList and stores
 * its id.
 */
package com.melrivex.account.ui.staff_info

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class CertificateSelect(private val bo: SysPersonalInformationBO, private val activity: StaffUserInfoActivity):(Int) -> Unit{
    override fun invoke(position: Int) {
        // If cerList holds no value yet, documentTypeId is set to null.
        bo.documentTypeId = activity.viewModel.cerList.value?.get(position)?.id
    }
}
