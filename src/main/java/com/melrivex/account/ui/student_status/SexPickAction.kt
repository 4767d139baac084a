/*
 * Stores the id of the entry at the picked position in the activity's sexs list as sex.
 */
package com.melrivex.account.ui.student_status

import com.melrivex.account.ui.setting.model.SysPersonalInformationBO

class SexPickAction(
    private val bo: SysPersonalInformationBO,
    private val activity: StuUserInfoActivity
) : Function1<Int, Unit> {
    override fun invoke(pos: Int) {
        // pos must be a valid index into sexs, or indexing throws.
        bo.sex = activity.sexs[pos].id
    }

}
