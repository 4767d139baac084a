/*
 * Maps a picked list position to the id of that entry in the activity view model's cerList and
 * stores it as documentTypeId.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class DocumentTypePickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // With no cerList value the id becomes null; an index outside the list throws.
        bo.documentTypeId = activity.viewModel.cerList.value?.get(index)?.id
    }

}
