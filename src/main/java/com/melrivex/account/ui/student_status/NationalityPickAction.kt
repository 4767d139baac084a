/*
 * Maps a picked position to the id of that entry in the view model's countryList and stores it as
 * nationalityId.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class NationalityPickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // With no countryList value the id becomes null; an out-of-range index throws.
        bo.nationalityId = activity.viewModel.countryList.value?.get(index)?.id
    }

}
