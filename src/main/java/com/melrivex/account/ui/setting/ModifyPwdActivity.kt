/*
 * Runs the change-password screen. Each edit in the three password fields sends the whole form to
 * AccountViewModel.modifyPwdFormChange. The view model publishes a form state, which turns the
 * confirm button on or off and sets an error on each field. Confirm calls modifyPwd, and the
 * request-result observer either reports success and clears the stored login and department data,
 * or shows the returned status code. The view model must exist before the observers and listeners
 * are attached, which is why it is created first in init.
 */
package com.melrivex.account.ui.setting

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import kotlinx.android.synthetic.main.activity_modify_pwd.*

/**
 * 更改密码页
 */
class ModifyPwdActivity : UIActivity() {
    private lateinit var accout: AccountViewModel
    override fun init() {
        super.init()
        cvTitle.setOnBackClick {
            onBackPressed()
        }
        accout = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )
            .get(AccountViewModel::class.java)
        // Null states are skipped. Otherwise the state drives the button and the three field
        // errors at once, so a field with no error gets its old message cleared.
        accout._modifyFormState.observe(this) {
            it ?: return@observe
            btnConfirm.isEnabled = it.isDatavarid
            // The error fields hold string resource ids, which getString turns into text. A null
            // id sets the error to null, which removes it.
            tlOld.error = if (it.oldPwdError != null) getString(it.oldPwdError!!) else null
            tlPassword.error = if (it.pwdError != null) getString(it.pwdError!!) else null
            tlPassword2.error = if (it.confirmPwdError != null) getString(it.confirmPwdError!!) else null
        }

        accout._requestResult.observe(this) {
            it ?: return@observe
            dismissLoading()
            // Only the exact string "200" counts as success. Any other value, including an empty
            // one, falls to the else branch.
            if(it.statusCode=="200"){
                val des = getString(CommonR.string.modifySuccess)
                this@ModifyPwdActivity.shortToast(des)
                // Passes the current account's phone, if any, to clearLogin, then clears
                // DeptRepository, so both stores are reset after the password changes.
                MyApplication.instance?.clearLogin(LoginRepository.default.account?.phone)
                DeptRepository.default.clear()
            }else{
                // Shows the raw status code text, not a localized message.
                shortToast(it.statusCode.toString())
            }
        }

        // Each of the three listeners sends the current text of all three fields, so validation
        // always sees the full form, whichever field changed.
        edtOld.afterTextChanged {
            accout.modifyPwdFormChange(
                edtOld.text.toString(),edtPassword.text.toString(),edtPassword2.text.toString()
            )
        }

        edtPassword.afterTextChanged {
            accout.modifyPwdFormChange(
                edtOld.text.toString(),edtPassword.text.toString(),edtPassword2.text.toString()
            )
        }

        edtPassword2.afterTextChanged {
            accout.modifyPwdFormChange(
                edtOld.text.toString(),edtPassword.text.toString(),edtPassword2.text.toString()
            )
        }

        btnConfirm.setOnClickListener {
            accout.modifyPwd()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_modify_pwd)
    }
}
