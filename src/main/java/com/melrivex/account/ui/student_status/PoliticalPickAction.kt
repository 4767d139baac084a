/*
 * Maps a picked position to the id of that entry in the view model's politicalList and stores it
 * as politicalOutlookId.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class PoliticalPickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // With no politicalList value the id becomes null; an out-of-range index throws.
        bo.politicalOutlookId = activity.viewModel.politicalList.value?.get(index)?.id
    }

}
