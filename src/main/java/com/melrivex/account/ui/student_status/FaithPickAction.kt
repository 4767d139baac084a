/*
 * Stores the id of the faithList entry at the picked position as faithId; with no list value it
 * stores null.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class FaithPickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // The index must fall inside faithList, or get throws.
        bo.faithId = activity.viewModel.faithList.value?.get(index)?.id
    }
}
