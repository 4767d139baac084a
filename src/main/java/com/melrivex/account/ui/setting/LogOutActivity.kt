/*
 * Deletes the user's account. The confirm button opens a password-check dialog, and its OK
 * callback dismisses the dialog and calls logout. logout stores the API result in a LiveData, and
 * the observer set up in init reacts to it: on true it waits 500 ms, calls removeAll on the
 * application and finishes.
 */
package com.melrivex.account.ui.setting

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.widget.CheckPwdDialog

/**
 * 注销账号
 */
class LogOutActivity: UIActivity() {
    /**
     * logout writes the deletion result here and init observes it, so the request and the closing
     * of the screen stay separate.
     */
    private val res = MutableLiveData<Boolean>()



    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick { onBackPressed() }
        findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener {
            val dialog = CheckPwdDialog()
            dialog.title = getString(R.string.注销账号弹框标题)
            dialog.onOk = {
                dialog.dismiss()
                logout()
            }
            dialog.show(supportFragmentManager, "modify")
        }


        res.observe(this) {
            if (it) {
                // The delay is posted to the main looper. A false result skips this block, so the
                // screen stays open.
                Handler(mainLooper).postDelayed( {
                    MyApplication.getInstance()?.removeAll()
                    finish()
                }, 500)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_log_out)
    }


    /**
     * 注销当前账号
     */
    fun logout() {
        launch {
            res.value = RetrofitHelper.userApi.logoutAccount().result
        }
    }
}
