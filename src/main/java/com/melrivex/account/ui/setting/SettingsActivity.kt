/*
 * Settings screen that wires its rows to actions. Clearing the cache asks for confirmation,
 * deletes on the IO dispatcher, then dismisses the dialog and shows a toast. Logging out asks for
 * confirmation, calls the server, and then clears local login and department data. A long press on
 * the exit button turns on debug logging. The other rows open their own screens. `launchMMKT`
 * sends an implicit intent with a custom action.
 */
package com.melrivex.account.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.account.R
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.utils.CacheClearUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.account.base.AcBaseActivity
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.ToastUtils

@Route(path = "/account/SettingsActivity")
class SettingsActivity : AcBaseActivity() {

    override fun init() {
        super.init()

          findViewById<TextView>(R.id.clear_cache).setOnClickListener {
            showConfirmAlert("是否清除缓存？", confirm = {
                launch {
                    // Deletion runs off the main thread; the coroutine then resumes in `launch`'s
                    // context for the UI calls below.
                    withContext(Dispatchers.IO) {
                        CacheClearUtil.clearCache(this@SettingsActivity)
                    }
                    // `it` is the value handed to the `confirm` callback, closed only once
                    // clearing has finished.
                    it.dismiss()
                    ToastUtils.show("清除完成")
                }
            } )
        }

        findViewById<AppCompatButton>(R.id.exit).setOnClickListener {
            // Logout runs in a coroutine that is not awaited; the toast shows straight away, and the
            // local clearing follows the request (which still needs the token), whatever its result.
            showConfirmAlert(getString(com.zendeza.android.common_lib.R.string.logoutHint), confirmBtn = getString(com.zendeza.android.common_lib.R.string.logout), confirm = {
                launch {
                    // Because of `finally`, local state is cleared even when the logout call
                    // throws.
                    try { LoginRepository.default.logout() } finally {
                        // The phone is read from the current account; if there is no account, null
                        // is passed.
                        MyApplication.instance?.clearLogin(LoginRepository.default.account?.phone )
                        DeptRepository.default.clear()
                    }
                }
                shortToast(getString(R.string.退出成功))
            } )
        }
        // Long press enables debug mode
        findViewById<AppCompatButton>(R.id.exit).setOnLongClickListener {
            // Sets the global flag for the rest of the process; nothing here turns it back off.
            Logger.isDebug = true
            ToastUtils.show("DEBUG")
            // Returning true consumes the long press, so the normal click and its logout prompt do
            // not also fire.
            true
        }
        findViewById<TextView>(R.id.change_phone).setOnClickListener {
           startActivity(ModifyPhoneActivity::class.java)
        }
        findViewById<TextView>(R.id.logout).setOnClickListener {
            startActivity(LogOutActivity::class.java)
        }
        findViewById<TextView>(R.id.language).setOnClickListener {
            startActivity(SetLanguageActivity::class.java)
        }
        findViewById<TextView>(R.id.modifyPwd).setOnClickListener {
            startActivity(ModifyPwdActivity::class.java)
        }
        // A click anywhere on the title bar goes back.
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_settings)
    }

    /**
     * If no installed app handles this action, `startActivity` throws ActivityNotFoundException.
     */
    private  fun launchMMKT(){

        val  intent = Intent()
        intent.action = "com.norroza.action.myriadcampuses"
        // The current time in milliseconds goes into the `data` query parameter, so each launch
        // sends a different URI.
        intent.data = Uri.parse("start://mmkt/?data=" + System.currentTimeMillis())
        startActivity(intent)

    }

}
