/*
 * Drives a password-reset screen: the user picks a country code, enters an account number, passes
 * a slider check to request an SMS code, then submits a new password twice with that code. Every
 * edit to the four inputs feeds their values to AccountViewModel.findFormChanged, and the findForm
 * observer enables the confirm button and sets per-field errors from the result. A passed slider
 * sends the code request, and a true smsRes starts a two-minute countdown on the send button,
 * driven by a main-looper Handler that reposts itself each second. A true resFind shows a success
 * toast and opens the login screen with the account prefilled.
 */
package com.melrivex.account.ui.account.ui.reg

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.R.string
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.VerifySlider
import com.google.android.material.textfield.TextInputLayout
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.ui.login.LoginActivity
import unnamed.ToastUtils

@Route(
    path = "/account/FindPwdActivity"
)
class FindPwdActivity : UIActivity() {
    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Reads all four fields in the fixed order account, pwd1, pwd2, code, and is called from every
     * field's afterTextChanged listener, so the view model always validates the latest input.
     */
    private fun formChange() {
        accountViewModel.findFormChanged(
            findViewById<ClearEditText>(R.id.edtAccount).text.toString(),
            findViewById<AppCompatEditText>(R.id.edtPwd1).text.toString(),
            findViewById<AppCompatEditText>(R.id.edtPwd2).text.toString(),
            findViewById<ClearEditText>(R.id.edtCode).text.toString()
        )
    }

    private fun showCountry() {
        val area = ArrayList<BaseData>()
        CommonData.areaCode.forEach {
            // The id is always 0, so onResult relies on the list position, not the id, to find the
            // chosen code.
            area.add(BaseData().apply { id = 0;nameStr = it })
        }
        val pop = PopListUtils.showSingleMenuPop(
            this,
            "",
            area,
            object : PopListUtils.OnPopSingleResult {
                @SuppressLint("SetTextI18n")
                override fun onResult(pos: Int, pop: PopupWindow) {
                    findViewById<AppCompatTextView>(R.id.tvCountry).text = "+${area[pos].nameStr}"
                    findViewById<ClearEditText>(R.id.edtAccount).filters = arrayOf(
                        InputFilter.LengthFilter(
                            if (pos != 0) {
                                20
                            } else {
                                11
                            }
                        )
                    )
                    pop.dismiss()
                }
            })

        // The -20 x offset shifts the dropdown left of the country label.
        pop.showAsDropDown(findViewById<AppCompatTextView>(R.id.tvCountry), -20, 0)
    }

    /**
     * Counts failed slider attempts within one popup and is reset each time the slider is shown.
     */
    private var mistakeNum: Int = 0
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPopSlider() {
        mistakeNum = 0
        // Declared before assignment so the callback object can refer to the popup it is passed
        // into.
        var pop: PopupWindow? = null
        pop = PopListUtils.showPopSlider(this, object : VerifySlider.SliderEnd {
            override fun onFaile(err: String?) {
                // Failures one through nine raise the counter from 0 to 9; the tenth failure finds
                // 9, shows the limit message and closes the popup.
                if (mistakeNum == 9) {
                    ToastUtils.show(getString(string.verifyMax))
                    pop?.dismiss()
                } else {
                    mistakeNum++
                }
            }

            override fun onSuccess(response: String?) {
                pop?.dismiss()
                // The "+" is stripped from the label to send the bare code, the slider response is
                // asserted non-null, and "FORGET" tags the request's purpose.
                accountViewModel.sendCode(
                    findViewById<AppCompatTextView>(R.id.tvCountry).text.toString().replace("+", ""),
                    findViewById<ClearEditText>(R.id.edtAccount).text.toString(), response!!, "FORGET"
                )
            }
        })
        pop.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    private fun toLoginAc() {
        //销毁登录页面
        MyApplication.instance?.removeObj("LoginActivity")
        val mbBundle = Bundle()
        // Uses the same "phone" key this screen reads in init, so the login screen can prefill the
        // account.
        mbBundle.putString("phone", findViewById<ClearEditText>(R.id.edtAccount).text.toString())
        startActivity(LoginActivity::class.java, mbBundle)
    }

    /**
     * Absolute deadline in epoch milliseconds; the countdown runs while the current time has not
     * passed it.
     */
    private var totalTime: Long = 0
    private val hd = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // For example, 30.5 s after sending, 89500 ms remain and integer division shows 89
                // seconds.
                if (totalTime >= System.currentTimeMillis()) {
                    findViewById<TextView>(R.id.sendCode)?.isEnabled = false
                    findViewById<AppCompatTextView>(R.id.sendCode).text = getString(
                        string.canRsend,
                        (totalTime - System.currentTimeMillis()) / 1000
                    )
                    // Reschedules itself while the deadline is ahead; only messages with what == 1
                    // are handled.
                    sendEmptyMessageDelayed(1, 1000)
                } else {
                    findViewById<TextView>(R.id.sendCode)?.isEnabled = true
                    //设置回原来的文字 才好让用户再次使用
                    findViewById<AppCompatTextView>(R.id.sendCode).txtRes(string.resend)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick(View.OnClickListener {
            onBackPressed()
        })
        // Shows the "area" extra as the prefix, falling back to the first known code when the
        // extra is missing or empty.
        findViewById<AppCompatTextView>(R.id.tvCountry)
            .text = "+${intent?.extras?.getString("area").let {
            if (it.isNullOrEmpty()) {
                CommonData.areaCode.first()
            } else {
                it
            }
        }}"
        findViewById<ClearEditText>(R.id.edtAccount).filters = arrayOf(
            InputFilter.LengthFilter(
                if (intent?.extras?.getString("area") != CommonData.areaCode.first()) {
                    20
                } else {
                    11
                }
            )
        )
        findViewById<ClearEditText>(R.id.edtAccount)
            .setText(intent?.extras?.getString("phone") ?: "")
        findViewById<AppCompatTextView>(R.id.tvCountry).setOnClickListener {
            showCountry()
        }
        findViewById<AppCompatTextView>(R.id.sendCode).setOnClickListener {
            showPopSlider()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The loading indicator is dismissed only in the resFind observer.
            showLoading(true)
            accountViewModel.findPwd(
                findViewById<ClearEditText>(R.id.edtAccount).text.toString(),
                findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                    .replace("+", ""),
                findViewById<AppCompatEditText>(R.id.edtPwd1).text.toString(),
                findViewById<AppCompatEditText>(R.id.edtPwd2).text.toString(),
                findViewById<ClearEditText>(R.id.edtCode).text.toString()
            )
        }
        findViewById<ClearEditText>(R.id.edtAccount).afterTextChanged {
            // The send button is enabled only for more than six characters, for example seven
            // digits.
            findViewById<AppCompatTextView>(R.id.sendCode).isEnabled = it.length > 6
            formChange()
        }
        // setText above ran before this listener was attached, so a prefilled account needs its
        // button state set here.
        findViewById<AppCompatTextView>(R.id.sendCode).isEnabled =
            findViewById<ClearEditText>(R.id.edtAccount).text.toString().length > 6
        findViewById<ClearEditText>(R.id.edtCode).afterTextChanged {
            formChange()
        }
        findViewById<AppCompatEditText>(R.id.edtPwd1).afterTextChanged {
            formChange()
        }
        findViewById<AppCompatEditText>(R.id.edtPwd2).afterTextChanged {
            formChange()
        }

        accountViewModel.resFind.observe(this, Observer {
            dismissLoading()
            // A false result only dismisses loading and leaves the form as it is.
            if (it) {
                shortToast(getString(string.modifySuccess))
                toLoginAc()

            }
        })
        accountViewModel.findForm.observe(this, Observer {
            val findForm = it
            findViewById<TextView>(R.id.tvConfirm).isEnabled = findForm.isDataValid
            // Each error is a string resource id or null, and null clears the field's error.
            findViewById<TextInputLayout>(R.id.tlAccount).error = findForm.phoneErr?.let { err -> getString(err) }
            findViewById<TextInputLayout>(R.id.tlCode).error = findForm.codeErr?.let { err -> getString(err) }
            findViewById<TextInputLayout>(R.id.tlPwd1).error = findForm.pwdErr?.let { err -> getString(err) }
            findViewById<TextInputLayout>(R.id.tlPwd2).error = findForm.pwd2Err?.let { err -> getString(err) }
        })

        //获取验证码成功了
        accountViewModel.smsRes.observe(this@FindPwdActivity, Observer {
            it.apply {
                if (this) {
                    // A 120000 ms deadline gives two minutes, and the immediate message shows the
                    // first tick without delay.
                    totalTime = System.currentTimeMillis() + 120000
                    hd.sendEmptyMessage(1)
                }
            }
        })
    }

    /**
     * 初始化
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_find_pwd)
    }
}
