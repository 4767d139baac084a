/*
 * Hosts the screen at route /identity/apply_join_detail; it only sets activity_apply_join_details
 * as its layout and adds nothing to the base init, so the screen shows only what that layout
 * holds.
 */
package com.melrivex.account.ui.join_school

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.UIActivity

@Route(path = "/identity/apply_join_detail")
/*
 * @desc: 申请入组详情
 */
class ApplyJoinDetailsActivity: UIActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_apply_join_details)
    }

    override fun init() {
        super.init()

    }


}
