/*
 * Runs the sign-up screen: the user enters names, an area code, a phone number, an SMS code and
 * two passwords, and every edit rebuilds a RegForm and passes it to the AccountViewModel. The view
 * model's regFormState then enables the confirm button and sets the error shown on each field.
 * Sending a code first requires passing a slider check; a successful send starts a 120-second
 * countdown, driven by a handler on the main looper. Confirm only calls register while the
 * agreement checkbox is ticked. A successful registration logs in straight away with the same
 * phone, confirmation password and area code, and a successful login routes to the home screen and
 * finishes this activity.
 */
package com.melrivex.account.ui.account.ui.reg

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter.LengthFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.dialog.AgreementDialog
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.VerifySlider
import com.google.android.material.textfield.TextInputLayout
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.model.RegForm
import com.melrivex.account.ui.account.ui.login.LoginActivity
import com.melrivex.account.utils.CommonColor
import unnamed.ToastUtils

/**
 * - 注册页面
 */
@Route(path = "/account/RegActivity")
class RegActivity : UIActivity() {

    /**
     * Set to true only when the agreement dialog is confirmed.
     */
    private var isAgree = false
    /**
     * True while the agreement dialog is open; both the confirm and cancel handlers clear it.
     */
    var isShowing = false

    private val accountViewModel: AccountViewModel by viewModels()

    /**
     * Counts slider failures since the slider popup was last opened; showPopSlider resets it to
     * zero.
     */
    private var mistakeNum = 0

    /**
     * Absolute wall-clock deadline in milliseconds before a new code may be requested; the smsRes
     * observer sets it to now plus 120000.
     */
    private var totalTime = 0L
    /**
     * Message 1 is a tick that reposts itself. While the deadline is still ahead, each tick
     * disables sendCode and shows the whole seconds left, then reposts itself one second later.
     * Once the deadline has passed, the chain stops, the button is re-enabled and the resend label
     * returns.
     */
    private val msgHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                if (totalTime >= System.currentTimeMillis()) {
                    findViewById<TextView?>(R.id.sendCode)?.isEnabled = false
                    // Integer division truncates the remaining time, so 119,500 ms left displays
                    // as 119.
                    findViewById<AppCompatTextView>(R.id.sendCode).text =
                        this@RegActivity.getString(
                            com.zendeza.android.common_lib.R.string.canRsend,
                            (totalTime - System.currentTimeMillis()) / 1000
                        )
                    sendEmptyMessageDelayed(1, 1000)
                } else {
                    findViewById<TextView?>(R.id.sendCode)?.isEnabled = true
                    findViewById<AppCompatTextView>(R.id.sendCode).txtRes(com.zendeza.android.common_lib.R.string.resend)
                }

            }
        }
    }


    /**
     * Reads every field on each keystroke and sends a complete new RegForm. Validation happens in
     * the view model, and its outcome comes back through the regFormState observer in init.
     */
    private fun checkForm() {
        val usernameTxt = findViewById<ClearEditText>(R.id.edtName).text.toString()
        val areaTxt =
            findViewById<AppCompatTextView>(R.id.tvCountry).text.toString().replace("+", "")
        val firsNameTxt = findViewById<ClearEditText>(R.id.edtFirst).text.toString()
        val secondTxt = findViewById<ClearEditText>(R.id.edtSecond).text.toString()
        val lastNameTxt = findViewById<ClearEditText>(R.id.edtLast).text.toString()
        val pwd1Txt = findViewById<AppCompatEditText>(R.id.edtPwd1).text.toString()
        val phoneTxt = findViewById<ClearEditText>(R.id.edtAccount).text.toString()
        val codeTxt = findViewById<ClearEditText>(R.id.edtCode).text.toString()

        // The full name is always sent empty; the account field fills the phone and the name field
        // fills the username.
        val regForm = RegForm(
            smsCode = codeTxt,
            areaCode = areaTxt,
            firstName = firsNameTxt,
            fullName = "",
            lastName = lastNameTxt,
            password = pwd1Txt,
            phone = phoneTxt,
            secondName = secondTxt,
            userName = usernameTxt

        )

        // The confirmation password travels in the separate pwd property, while the first password
        // goes in password.
        regForm.pwd = findViewById<AppCompatEditText>(R.id.edtPwd2).text.toString()

        // Every call replaces the whole form, so a field left out here would never be validated.
        accountViewModel.regFormChanged(
            regForm
        )


    }


    /**
     * 注册协议
     */
    private fun setCkTxt() {
        // Both colour and click spans use fixed character offsets into this string resource.
        // Changing the text, or a translation of it, moves which characters are coloured and
        // clickable.
        val regStr = getString(com.zendeza.android.common_lib.R.string.阅读注册协议)
        val sStr = SpannableString(regStr)
        sStr.setSpan(
            ForegroundColorSpan(Color.parseColor(CommonColor.successColor)),
            8,
            14,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Tapping this range opens the agreement dialog rather than following a link.
        sStr.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                showPop()
            }

        }, 9, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Copies the first spannable together with its spans, then adds a second coloured,
        // clickable range covering offsets 17 to 23.
        val sStr1 = SpannableString(sStr)
        sStr1.setSpan(
            ForegroundColorSpan(Color.parseColor(CommonColor.successColor)),
            17,
            23,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sStr1.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
               showPop()
            }
        }, 17, 23, Spanned.SPAN_INCLUSIVE_INCLUSIVE)


        findViewById<TextView>(R.id.tvReading).text = sStr1
        // Without LinkMovementMethod, taps on a ClickableSpan are not delivered to onClick.
        findViewById<TextView>(R.id.tvReading).movementMethod = LinkMovementMethod.getInstance()

    }


    /**
     * Wraps each entry of CommonData.areaCode in a BaseData, with id 0 for all of them. The picked
     * position indexes back into the same list, so the order of the list and the order of the menu
     * must match.
     */
    private fun showCountry() {
        val phoneCodes = CommonData.areaCode
        val area: MutableList<BaseData> = phoneCodes.map {
            val data = BaseData()
            data.id = 0
            data.nameStr = it
            data
        }.toMutableList()
        PopListUtils.showSingleMenuPop(
            this,
            "",
            area,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    findViewById<AppCompatTextView>(R.id.tvCountry).text =
                        "+" + area[pos].nameStr
                    // Position 0, the first area code and the same default that init uses, limits
                    // the phone field to 11 characters; every other code allows 20. Assigning
                    // filters replaces any filters already set on the field.
                    findViewById<ClearEditText>(R.id.edtAccount).filters =
                        arrayOf(LengthFilter(if (pos == 0) 11 else 20))
                    pop.dismiss()
                }
            })
            .showAsDropDown(findViewById<AppCompatTextView>(R.id.tvCountry))
    }


    /**
     * Confirming the dialog ticks the agreement checkbox and cancelling unticks it, so the
     * checkbox always reflects the last answer given in the dialog.
     */
    private fun showPop() {
        val dialog = AgreementDialog()
        dialog.setOnConfirm {
            dialog.dismiss()
            isShowing = false
            isAgree = true
            findViewById<CheckBox>(R.id.ckReading).isChecked = true
        }
        dialog.setOnCancel {
            dialog.dismiss()
            findViewById<CheckBox>(R.id.ckReading).isChecked = false
            isShowing = false
        }
        dialog.setType(true)
        dialog.show(supportFragmentManager, mTAG)
        isShowing = true
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPopSlider() {
        // Resetting here gives each opening of the popup a fresh failure budget.
        mistakeNum = 0
        val v = PopListUtils.showPopSlider(
            this,
            object : VerifySlider.SliderEnd {
                override fun onFaile(err: String?) {
                    // Failures 1 to 9 raise the count from 0 to 9. The tenth failure finds it at
                    // 9, shows the limit toast and closes the popup.
                    if (mistakeNum == 9) {
                        ToastUtils.show(getString(com.zendeza.android.common_lib.R.string.verifyMax))
                        pop?.dismiss()
                    } else {
                        mistakeNum++
                    }

                }

                // Requests a "REGISTER" code with the area code stripped of "+", the typed phone,
                // and the slider response, or an empty string if that is null. The countdown
                // starts only when smsRes later reports true.
                override fun onSuccess(response: String?) {
                    pop?.dismiss()
                    accountViewModel.sendCode(
                        findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                            .replace("+", ""),
                        findViewById<ClearEditText>(R.id.edtAccount).text.toString(),
                        response ?: "",
                        "REGISTER"
                    )
                }
            })
        // Kept in a field so the slider callbacks above can dismiss the popup.
        pop = v
        v.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    private var pop: PopupWindow? = null


    private fun toLoginAc() {
        // Removes any tracked "LoginActivity" entry before starting a new one, and passes along
        // the typed phone number.
        MyApplication.instance?.removeObj("LoginActivity")
        val b = Bundle()
        b.putString("phone", findViewById<ClearEditText>(R.id.edtAccount).text.toString())
        startActivity(LoginActivity::class.java, b)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        //注册协议
        setCkTxt()
        //返回
        findViewById<CustomTitleBar>(R.id.regTitle).setOnBackClick { onBackPressed() }


        //判断区号
        findViewById<ClearEditText>(R.id.edtAccount).filters =
            arrayOf(LengthFilter(if (intent?.extras?.getString("area") == CommonData.areaCode
                    .first()
            ) 11 else 20))

        // Uses the "area" extra when it is present and non-empty, otherwise the first area code,
        // and always prefixes it with "+".
        findViewById<AppCompatTextView>(R.id.tvCountry).text =
            "+" + ((intent?.extras?.getString("area"))?.takeIf { it.isNotEmpty() }
                ?: CommonData.areaCode.first())

        // Filled before the text listener below is attached, so this setText triggers no form
        // check.
        findViewById<ClearEditText>(R.id.edtAccount).setText(
            intent?.extras?.getString("phone") ?: ""
        )

        findViewById<AppCompatTextView>(R.id.tvCountry).setOnClickListener {
            showCountry()
        }

        findViewById<AppCompatTextView>(R.id.sendCode).setOnClickListener {
            showPopSlider()
        }

        // The loading indicator shown here is dismissed by the regRes observer once the view model
        // answers.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            if (findViewById<CheckBox>(R.id.ckReading).isChecked) {
                showLoading(true)
                accountViewModel.register()
            } else {
                shortToast(getString(com.zendeza.android.common_lib.R.string.readNotice))
                // Opening the dialog lets the user accept there, which ticks the checkbox for the
                // next tap.
                showPop()
            }
        }

        findViewById<TextView>(R.id.toLogin).setOnClickListener {
           toLoginAc()
        }


        //短信发送回调
        accountViewModel.smsRes.observe(this@RegActivity) {
            if (it) {
                // 120 * 1000 sets the deadline 120,000 ms (two minutes) from now, and the first
                // tick is handled at once.
                totalTime = System.currentTimeMillis() + 120 * 1000
                msgHandler.sendEmptyMessage(1)
            }
        }
        //表单验证回调处理
        accountViewModel.regFormState.observe(this@RegActivity, Observer {
            // Each error is a resource id turned into text, or null, which clears the error shown
            // on that field.
            findViewById<TextView>(R.id.btnConfirm).isEnabled = it.isDataValid
            findViewById<TextInputLayout>(R.id.tlName).error =
                it.usernameError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlFirst).error =
                it.firsNameError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlLast).error =
                it.lastNameError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlAccount).error =
                it.phoneError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlCode).error =
                it.codeError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlPwd1).error =
                it.passwordError?.let { it1 -> getString(it1) }
            findViewById<TextInputLayout>(R.id.tlPwd2).error =
                it.confirmError?.let { it1 -> getString(it1) }
        })









        findViewById<ClearEditText>(R.id.edtName).afterTextChanged {
            checkForm()
        }
        findViewById<LinearLayoutCompat>(R.id.llReading).setOnClickListener {
            showPop()
        }
        findViewById<TextView>(R.id.tvReading).setOnClickListener {
            showPop()
        }
        findViewById<ClearEditText>(R.id.edtFirst).afterTextChanged {
            checkForm()
        }
        findViewById<ClearEditText>(R.id.edtSecond).afterTextChanged {
            checkForm()
        }
        findViewById<ClearEditText>(R.id.edtLast).afterTextChanged {
            checkForm()
        }

        findViewById<ClearEditText>(R.id.edtAccount).afterTextChanged {
            // The send button enables once the phone has 7 or more characters.
            findViewById<AppCompatTextView>(R.id.sendCode).isEnabled = it.length > 6
            checkForm()
        }
        // Sets the same state for a prefilled phone, because the listener above only reacts to
        // later edits.
        findViewById<AppCompatTextView>(R.id.sendCode).isEnabled =
            findViewById<ClearEditText>(R.id.edtAccount).text.toString().length > 6

        findViewById<ClearEditText>(R.id.edtCode).afterTextChanged {
            checkForm()
        }
        findViewById<AppCompatEditText>(R.id.edtPwd1).afterTextChanged {
            checkForm()
        }
        findViewById<AppCompatEditText>(R.id.edtPwd2).afterTextChanged {
            checkForm()
        }
        // Colours the part of the login prompt given by the toLogin string.
        findViewById<TextView>(R.id.toLogin).text = SpanStringUtils.setTextColor(
            getString(com.zendeza.android.common_lib.R.string.goLogin),
            getString(com.zendeza.android.common_lib.R.string.toLogin),
            Color.parseColor(CommonColor.successColor)
        )


        // A successful registration logs in with the confirmation password and an empty smsCode. A
        // failure shows the status message, and a null message is shown as the text "null" because
        // it is converted with toString.
        accountViewModel.regRes.observe(this@RegActivity) { res ->
            dismissLoading()
            if (res.result == true) {
                accountViewModel.login(
                    Account(
                        phone = findViewById<ClearEditText>(R.id.edtAccount).text.toString(),
                        password = findViewById<AppCompatEditText>(R.id.edtPwd2).text.toString(),
                        areaCode = findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                            .replace("+", ""),
                        smsCode = "",
                    )
                )
                shortToast(getString(R.string.注册成功))
            } else shortToast(res.statusMessage.toString())

        }
        // A successful login calls removeNow on the application, opens the home route and finishes
        // this screen. A failure toasts the exception message, or an empty string.
        accountViewModel.loginResult.observe(this@RegActivity) {
            dismissLoading()
            if (it.isSuccess) {
                MyApplication.instance?.removeNow()
                toRouteActivity("/main/HomeActivity")
                finish()
            } else {
                shortToast(it.exceptionOrNull()?.message ?: "")
            }

        }
    }

    /**
     * The layout is passed to createInit rather than set directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_reg)
    }
}
