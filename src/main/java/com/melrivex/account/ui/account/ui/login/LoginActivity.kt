/*
 * Runs the login screen: phone number, password and area code go through the shared view model,
 * and its results drive the UI. `init` sets up the screen in this order. It fills the fields from
 * intent extras or the saved account, registers the form-state and login-result observers, and
 * wires the click handlers. The agreement checkbox gates the login call. Confirming the agreement
 * dialog stores the current app version under the "agree" cache key, and that version is compared
 * on the next launch to decide whether the box starts checked.
 */
package com.melrivex.account.ui.account.ui.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.dialog.AgreementDialog
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.Utils
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.ui.account.ui.reg.FindPwdActivity
import com.melrivex.account.ui.account.ui.reg.RegActivity
import com.melrivex.account.utils.CommonColor
import kotlinx.android.synthetic.main.activity_login.*
import unnamed.CacheManager

@Route(path = "/account/LoginActivity")
class LoginActivity : UIActivity() {
    /**
     * Activity-scoped view model that validates the form and performs the login; both observers
     * below read its LiveData.
     */
    @delegate:SuppressLint("SetTextI18n", "MissingInflatedId")
    private val accountViewModel: AccountViewModel by viewModels()
    /**
     * Set to true only when the agreement dialog is confirmed.
     */
    var isAgree = false
    /**
     * Read once when the activity is constructed, so a confirm made during this session does not
     * change it.
     */
    private val versionName = CacheManager.getInstance().getString("agree")
    /**
     * True from `showPop` until the dialog's confirm or cancel callback runs.
     */
    var isShowing = false

    /**
     * 设置文字加入点击事件
     */
    private fun setCkTxt() {
        // `txt` must contain both `user` and `privacy`; otherwise `indexOf` returns -1 and
        // `setSpan` gets a negative start.
        val txt = getString(com.zendeza.android.common_lib.R.string.阅读注册协议)
        val user = getString(com.zendeza.android.common_lib.R.string.用户协议)
        val privacy = getString(com.zendeza.android.common_lib.R.string.隐私政策)
        val spanText = SpannableString(txt)
        val end1 = txt.indexOf(user) + user.length
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor(CommonColor.successColor)),
            txt.indexOf(user),
            end1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPop()
            }
        }, txt.indexOf(user), end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Copying `spanText` carries over its two spans, so `spanTexStr` ends up with the colour
        // and click spans for both phrases.
        val spanTexStr = SpannableString(spanText)
        val end2 = txt.indexOf(privacy) + privacy.length
        spanTexStr.setSpan(
            ForegroundColorSpan(Color.parseColor(CommonColor.successColor)),
            txt.indexOf(privacy),
            end2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanTexStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPop()
            }
        }, txt.indexOf(privacy), end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvReading.text = spanTexStr
        tvReading.movementMethod = LinkMovementMethod.getInstance()//不设置无法进行点击
    }

    /**
     * 选择区号
     */
    private fun showCountry() {
        // Each area code becomes one menu item with id 0, so a list position equals its index in
        // `CommonData.areaCode`.
        val area = CommonData.areaCode.map {
            BaseData().apply {
                id = 0
                nameStr = it
            }
        }.toMutableList()
        PopListUtils.showSingleMenuPop(this, "", area,
            object : PopListUtils.OnPopSingleResult {
                @SuppressLint("SetTextI18n")
                override fun onResult(pos: Int, pop: PopupWindow) {
                    tvCountry.text = "+" + area[pos].nameStr
                    // Index 0, the first area code, limits the number to 11 characters; any other
                    // code allows 20, the same rule `init` applies to a saved account.
                    edtUser.filters =
                        arrayOf(InputFilter.LengthFilter(if (pos == 0) 11 else 20))
                    pop.dismiss()
                }
            }).showAsDropDown(tvCountry, -20, 0)
    }

    /**
     * 显示协议
     */
    private fun showPop() {
        val dialog = AgreementDialog()
        dialog.setOnConfirm {
            dialog.dismiss()
            isShowing = false
            // Saving the current version name here is what makes `init` pre-check the box on the
            // next launch.
            CacheManager.getInstance().put("agree", Utils.getAppVersionName(this))
            isAgree = true
            ckReading.isChecked = true
        }
        dialog.setOnCancel {
            dialog.dismiss()
            // Cancelling always clears the checkbox, even if it was checked before the dialog
            // opened.
            ckReading.isChecked = false
            isShowing = false
        }
        dialog.setType(false)
        dialog.show(supportFragmentManager, mTAG)
        isShowing = true
    }

    public override fun init() {
        super.init()
        // `first()` throws if `areaCode` is empty.
        tvCountry.text =
            "+" + CommonData.areaCode.first()
        // Checked only when the stored version equals the running version, so after an app update
        // the user must accept again.
        ckReading.isChecked = Utils.getAppVersionName(this) == versionName

        edtUser.setText(intent?.extras?.getString("phone") ?: "")
        val user = LoginRepository.default.account
        if (user != null) {
            // The saved account fills the form only when no phone number came in the extras, and
            // it restores that account's area code and length limit too.
            if (edtUser.text == null || edtUser.text?.length == 0) {
                edtUser.filters =
                    arrayOf(InputFilter.LengthFilter(if (user.areaCode == CommonData.areaCode.first()) 11 else 20))
                tvCountry.text = "+" + user.areaCode
                edtUser.setText(user.phone)
            }
        }
        accountViewModel.loginFormState.observe(this, Observer {
            val loginState = it ?: return@Observer
            // disable login button unless both username / password is valid
            btnLogin.isEnabled = loginState.isDataValid
            // Only one message shows, and a username error hides any password error.
            when {
                loginState.usernameError != null -> {
                    loginWarn.text = getString(loginState.usernameError!!)
                }
                loginState.passwordError != null -> {
                    loginWarn.text = getString(loginState.passwordError)
                }
                else -> {
                    loginWarn.text = ""
                }
            }
        })


        // Each edit in either field revalidates both values together, which in turn updates the
        // button state.
        edtUser.afterTextChanged {
            accountViewModel.loginDataChanged(
                edtUser.text.toString(),
                edtPassword.text.toString()
            )
        }

        edtPassword.afterTextChanged {
            accountViewModel.loginDataChanged(
                edtUser.text.toString(),
                edtPassword.text.toString()
            )
        }

        edtPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // This path runs the same agreement check, loading indicator and area code
                // handling as the button.
                EditorInfo.IME_ACTION_DONE ->
                        btnLogin.performClick()
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            false
        }

        // With the box unchecked, no login request is sent.
        btnLogin.setOnClickListener {
            if (ckReading.isChecked) {
                showLoading(true)
                accountViewModel.login(
                    Account(
                        edtUser.text.toString(),
                        edtPassword.text.toString(),
                        tvCountry.text.toString().replace("+", ""), ""
                    )
                )
            } else {
                // Opens the agreement dialog and explains why the login did not start.
                showPop()
                shortToast(getString(com.zendeza.android.common_lib.R.string.readNotice))
            }
        }

        reg.setOnClickListener {
            startActivity(
                RegActivity::class.java, Bundle().apply {
                    putString("phone", edtUser.text.toString())
                    // The register and find-password screens receive the area code without "+", in
                    // the same form that is sent at login.
                    putString("area", tvCountry.text.toString().replace("+", ""))
                }
            )
        }
        forget.setOnClickListener {
            startActivity(
                FindPwdActivity::class.java, Bundle().apply {
                    putString("phone", edtUser.text.toString())
                    putString("area", tvCountry.text.toString().replace("+", ""))
                }
            )
        }
        ivWechat.setOnClickListener {
            // Opens the home route directly without calling the view model.
            toRouteActivity("/main/HomeActivity")
        }
        tvCountry.setOnClickListener { showCountry() }
        llReading.setOnClickListener { showPop() }
        tvReading.setOnClickListener { showPop() }
        accountViewModel.loginResult.observe(this, Observer {
            // Every result closes the loading indicator opened by the login button.
            dismissLoading()
            if (it.isSuccess) {
                toRouteActivity("/main/HomeActivity")
                // Finishing removes this screen from the back stack after a successful login.
                finish()
            } else {
                // A failure with no exception message shows an empty toast.
                val message = it.exceptionOrNull()?.message ?: ""
                shortToast(message)
            }
        })
        // The agreement text's links are set up last, after the fields and listeners are ready.
        setCkTxt()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_login, com.zendeza.android.common_lib.R.color.baseSuccessColor)
    }
}
