/*
 * Stores the id of the nationList entry at the picked position as nationId; with no list value it
 * stores null.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class NationPickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index must fall inside nationList, or get throws.
        bo.nationId = activity.viewModel.nationList.value?.get(index)?.id
    }
}
