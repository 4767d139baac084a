/*
 * Lets a logged-in user replace their phone number in two steps. Panel ll1 shows the current
 * number, and after the password dialog it switches to panel ll2. There the user picks an area
 * code, enters a new number, requests an SMS code and submits it. Requests go through
 * AccountViewModel: its smsRes result starts a 120-second resend countdown driven by a main-thread
 * Handler, and a successful _bindState result clears the login and DeptRepository. accout is
 * assigned in init, so init must run before any click listener or observer uses it.
 */
package com.melrivex.account.ui.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.view.Gravity
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonData
import com.zendeza.android.common_lib.R as LibR
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.utils.isVisible
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.VerifySlider
import com.melrivex.account.ui.account.data.AccountViewModel
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.account.utils.CommonColor
import com.melrivex.account.widget.CheckPwdDialog

import unnamed.ToastUtils

class ModifyPhoneActivity : UIActivity() {

    private lateinit var accout: AccountViewModel
    /**
     * Absolute deadline in epoch milliseconds at which the resend countdown ends; it stays 0 until
     * the first successful SMS request.
     */
    private var totalTime = 0L

    private var mistakeNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_modify_phone)
    }

    /**
     * Message 1 is a one-second tick that reschedules itself while the deadline is still ahead.
     * Integer division truncates, so 119999 ms left shows as 119. Once the deadline passes, the
     * button is re-enabled with the resend label.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    if (totalTime >= System.currentTimeMillis()) {
                        findViewById<Button>(R.id.getCode)?.isEnabled = false
                        findViewById<Button>(R.id.getCode).text = getString(
                            LibR.string.canRsend,
                            ((totalTime - System.currentTimeMillis()) / 1000)
                        )
                        this.sendEmptyMessageDelayed(1, 1000)
                    } else {
                        findViewById<Button>(R.id.getCode)?.isEnabled = true
                        findViewById<AppCompatButton>(R.id.getCode).txtRes(LibR.string.resend)
                    }
                }
            }
        }
    }

    /**
     * Turns every entry of CommonData.areaCode into a BaseData with id 0 and the code as its name.
     * It shows them in a drop-down anchored under tvCountry, shifted 20 px to the left.
     */
    private fun showCountry() {
        val area = arrayListOf<BaseData>()
        CommonData.areaCode.forEach { s ->
            area.add(BaseData().apply {
                id = 0L
                nameStr = s
            })
        }
        PopListUtils.showSingleMenuPop(
            this, "", list = area,
            listener = object : PopListUtils.OnPopSingleResult {
                @SuppressLint("SetTextI18n")
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // The "+" prefix added here is stripped again before tvCountry's text is sent
                    // to sendCode or updatePhone.
                    findViewById<AppCompatTextView>(R.id.tvCountry).text =
                        "+${area[pos].nameStr}"
                    // The first list entry caps the number at 11 characters and every other entry
                    // at 20. Assigning the array replaces any filters edtPhone already had rather
                    // than adding to them.
                    findViewById<AppCompatEditText>(R.id.edtPhone).filters = if (pos == 0) {
                        arrayOf(InputFilter.LengthFilter(11))
                    } else {
                        arrayOf(InputFilter.LengthFilter(20))
                    }
                    pop.dismiss()
                }

            }).showAsDropDown(findViewById<AppCompatTextView>(R.id.tvCountry), -20, 0)
    }

    //滑动
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPopSlider() {
        mistakeNum = 0
        var pop: PopupWindow? = null
        pop = PopListUtils.showPopSlider(
            this,
            object : VerifySlider.SliderEnd {
                override fun onFaile(err: String?) {
                    if (mistakeNum == 9) {
                        ToastUtils.show(getString(LibR.string.verifyMax))
                        pop?.dismiss()
                    } else {
                        mistakeNum++
                    }
                }

                override fun onSuccess(response: String?) {
                    pop?.dismiss()
                    accout.sendCode(
                        findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                            .replace("+", ""),
                        findViewById<AppCompatEditText>(R.id.edtPhone).text.toString(),
                        response!!, "FORGET"
                    )
                }
            })
        pop.showAtLocation(this.window.decorView, Gravity.CENTER, 0, 0)
    }


    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.更换手机号), this)
        // Starts on the first area code, matching list position 0 in showCountry.
        findViewById<AppCompatTextView>(R.id.tvCountry).text =
            "+".plus(CommonData.areaCode.first())
        findViewById<AppCompatTextView>(R.id.tvCountry).setOnClickListener {
            showCountry()
        }
        // NewInstanceFactory builds the ViewModel with its no-argument constructor, scoped to this
        // activity's ViewModelStore.
        accout = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[AccountViewModel::class.java]
        // The screen always opens on the current-number panel with the edit panel hidden.
        findViewById<LinearLayoutCompat>(R.id.ll1).show(true)
        findViewById<ConstraintLayout>(R.id.ll2).show(false)
        // Builds two lines, the label and then "+areaCode phone" from the logged-in user. Only the
        // label text is restyled, to contentColor at 0.7 of the normal size.
        findViewById<TextView>(R.id.tvPhone).text = SpanStringUtils.setColorSizeText(
            all = "${getString(R.string.当前手机号)}\n+${LoginRepository.default.user?.areaCode} ${LoginRepository.default.user?.phone}",
            value = getString(R.string.当前手机号),
            color = CommonColor.contentColor, size = 0.7f
        )
        findViewById<AppCompatButton>(R.id.btnModify).setOnClickListener {
            val str = CheckPwdDialog().apply {
                title = this@ModifyPhoneActivity.getString(R.string.校验密码提示)
                // Confirming the dialog closes it and swaps ll1 for ll2; onBackPressed reverses
                // this swap.
                onOk = { content ->
                    dismiss()
                    this@ModifyPhoneActivity.findViewById<LinearLayoutCompat>(R.id.ll1).show(false)
                    this@ModifyPhoneActivity.findViewById<ConstraintLayout>(R.id.ll2).show(true)
                }
            }
            str.show(supportFragmentManager, "modify")
        }
        findViewById<AppCompatEditText>(R.id.edtPhone).let {
            it.afterTextChanged {
                // Enables the request button once the number has at least 7 characters.
                findViewById<AppCompatButton>(R.id.getCode).isEnabled = it.length > 6
            }
        }
        findViewById<AppCompatEditText>(R.id.edtCode).let {
            it.afterTextChanged {
                // Needs exactly 6 code characters and a non-empty phone. Only edits to the code
                // field re-check this, so later changes to the phone field do not update btnNext.
                findViewById<AppCompatButton>(R.id.btnNext).isEnabled =
                    (it.length == 6) && !findViewById<AppCompatEditText>(R.id.edtPhone).text.isNullOrEmpty()
            }
        }
        // Sends the new number, the SMS code and the area code without its "+", in that order.
        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener {
            //更换手机号
            accout.updatePhone(
                findViewById<AppCompatEditText>(R.id.edtPhone).text.toString(),
                findViewById<AppCompatEditText>(R.id.edtCode).text.toString(),
                findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                    .replace("+", "")
            )
        }
        findViewById<AppCompatButton>(R.id.getCode).setOnClickListener {
            // Disabling the button first blocks repeat taps while the request is pending. The
            // smsRes observer either starts the countdown or re-enables the button.
            findViewById<AppCompatButton>(R.id.getCode).isEnabled = false
            accout.sendCode(
                findViewById<AppCompatTextView>(R.id.tvCountry).text.toString()
                    .replace("+", ""),
                findViewById<AppCompatEditText>(R.id.edtPhone).text.toString(),
                "", "REPLACEPHONE"
            )
        }
        accout.smsRes.observe(this) {
            if (it) {
                // Sets the deadline 120 s ahead. Clearing pending tick messages before the first
                // tick keeps a single countdown chain running even after repeated successes.
                totalTime = System.currentTimeMillis() + 120 * 1000
                handler.removeMessages(1)
                handler.sendEmptyMessage(1)
            } else {
                findViewById<AppCompatButton>(R.id.getCode).isEnabled = true
            }
        }
        // A true result clears the stored login, passing the new phone text, and empties
        // DeptRepository. A null or false result skips both. The status message is shown as a
        // toast in every case.
        accout._bindState.observe(this) { response ->
            if (response.result != null && response.result!!) {
                MyApplication.instance?.clearLogin(
                    findViewById<AppCompatEditText>(R.id.edtPhone).text.toString()
                )
                DeptRepository.default.clear()
            }
            shortToast(response.statusMessage.toString())
        }
    }

    override fun onBackPressed() {
        // Back from ll2 returns to the ll1 panel instead of closing the activity; only a back
        // press on ll1 finishes it.
        if (findViewById<LinearLayoutCompat>(R.id.ll1).isVisible) {
            super.onBackPressed()
        } else {
            findViewById<LinearLayoutCompat>(R.id.ll1).show(true)
            findViewById<ConstraintLayout>(R.id.ll2).show(false)
        }
    }
}
