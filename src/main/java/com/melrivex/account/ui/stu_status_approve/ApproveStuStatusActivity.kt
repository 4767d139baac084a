/*
 * Activity passes its layout resource to the UIActivity base through createInit; its init override
 * adds nothing beyond the base class's init.
 */
package com.melrivex.account.ui.stu_status_approve

import android.os.Bundle

import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity

//学员审批
class ApproveStuStatusActivity : UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which Android requires before an activity sets up its
        // content.
        createInit(R.layout.activity_approve_stu_status)
    }

    override fun init() {
        super.init()
    }
}
