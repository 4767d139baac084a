/*
 * Lets the user pick the app language from a list fetched from the server, then applies the chosen
 * tag as the locale and stores it on the application instance. `init` wires the views, registers
 * an observer on `languageList` that rebuilds the radio group, and then starts the fetch. Each
 * rebuild gives every button its list index as id, so the checked-change listener can map a
 * checked id back to a `SysLanguage`. The pending choice lives in `language` until submit calls
 * `setLanguage`.
 */
package com.melrivex.account.ui.setting

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zendeza.account.R
import com.zendeza.android.common_lib.about_pro.SysLanguage
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.data.RetrofitHelper
import unnamed.LocaleHelper
import java.util.Locale

class SetLanguageActivity : UIActivity() {
    private val languageList = MutableLiveData<List<SysLanguage>>()

    private var language: String = ""
    /**
     * Clears the group first, so a repeated fetch replaces the buttons instead of appending to
     * them; a null list leaves the group empty.
     */
    private fun createList() {
        findViewById<RadioGroup>(R.id.rgLanguage).removeAllViews()
        languageList.value?.forEach { sysLanguage ->
            val radioBtn = RadioButton(this)
            // The button id is the language's index in the list
            radioBtn.id = languageList.value!!.indexOf(sysLanguage)
            radioBtn.text = sysLanguage.name
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 10, 0, 0)
            radioBtn.layoutParams = layoutParams
            // Pre-checks the stored language; RadioGroup records the checked state when the button
            // is added below.
            if (MyApplication.instance?.language == sysLanguage.id) {
                radioBtn.isChecked = true
            }
            radioBtn.setPadding(10, 20, 10, 20)
            radioBtn.setBackgroundResource(R.drawable.u_round5_white_bg)
            findViewById<RadioGroup>(R.id.rgLanguage).addView(radioBtn)
        }
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        // Falls back to "zh-CN" when there is no application instance or no stored language.
        this.language = MyApplication.instance?.language ?: "zh-CN"

        findViewById<RadioGroup>(R.id.rgLanguage).check(
            if (MyApplication.instance?.language == "zh-CN") R.id.rdCN else R.id.rdEN
        )
        // Looks up the checked id as a list index, e.g. id 2 gives the third language, relying on
        // the ids set in `createList`.
        findViewById<RadioGroup>(R.id.rgLanguage).setOnCheckedChangeListener { group, checkedId ->
            this.language = languageList.value!![checkedId].id
        }
        // The observer is tied to this activity's lifecycle and rebuilds the list on each new
        // value.
        languageList.observe(this, Observer {
            createList()
        })
        // The locale is applied before the screen closes.
        findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            setLanguage()
            finish()
        }
        // Runs last, so the observer is already registered when the list arrives.
        getLanguage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_set_language)
    }

    private fun setLanguage() {
        // Turns a tag such as "zh-CN" into a Locale with language "zh" and country "CN".
        val locale = Locale.forLanguageTag(language)
        LocaleHelper.setLocale(this, locale)
        MyApplication.instance?.language = language
    }

    private fun getLanguage() {
        launch {
            val response: WrapperRes<List<SysLanguage>> = RetrofitHelper.commonApi.getLanguageList()
            languageList.value = response.result
        }
    }
}
