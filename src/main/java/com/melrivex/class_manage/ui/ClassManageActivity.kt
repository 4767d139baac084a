/*
 * Routed entry screen with two actions: one opens the class-management list straight away, the
 * other first shows an account-password check dialog and opens the pending-approval screen only
 * when that dialog reports success through its onOk callback.
 */
package com.melrivex.class_manage.ui

import android.os.Bundle
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.widget.CheckAccountPwdDialog
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.class_manage.R

@Route(path = "/classManage/class_manage")
class ClassManageActivity:UIActivity() {

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvManageClass).setOnClickListener {
            startActivity(ManageClassActivity::class.java)
        }
        findViewById<TextView>(R.id.tvApprove).setOnClickListener {
            val dialog = CheckAccountPwdDialog()
            dialog.title = getString(R.string.校验title)
            // The dialog is dismissed before navigating, so it is no longer showing when the user
            // comes back from the approval screen.
            dialog.onOk = {
                dialog.dismiss()
                startActivity(WaitApprovedActivity::class.java)
            }
            dialog.show(supportFragmentManager, "approved")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_class_manage)
    }
}
