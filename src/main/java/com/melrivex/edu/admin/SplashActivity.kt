/*
 * Entry screen that chooses between the home screen and the login screen. On init it shows the
 * agreement dialog after a one-second delay, unless the stored "agree" value matches; confirming
 * the dialog leads into ready(). ready() stores any token passed in the intent and checks the
 * token against its stored time. It then loads department and user data on the IO dispatcher
 * before opening HomeActivity. Every failure path goes to toLogin(), which routes to the login
 * page after two seconds.
 */
package com.melrivex.edu.admin

import android.os.Bundle
import android.os.Handler
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.dialog.AgreementDialog
import com.zendeza.android.common_lib.http.launch
import com.melrivex.account.ui.account.data.DeptRepository
import com.melrivex.account.ui.account.data.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CacheManager

@Route(path = "/main/splash")
class SplashActivity : UIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_splash)

    }

    override fun init() {
        super.init()
        // Only an exact match with this literal skips the dialog; any other stored value shows it
        // again.
        if (CacheManager.getInstance().getString("agree") == "1.0.17")
            ready()
        else
            Handler(mainLooper).postDelayed(
                {
                    showPop()
                }, 1000
            )
    }

    private fun showPop() {
        AgreementDialog().apply {
            // Confirming continues into ready(); cancelling closes the splash without routing
            // anywhere.
            onConfirm = {
                dismiss()
                ready()
            }
            onCancel = {
                dismiss()
                finish()
            }
            type = false
            show(supportFragmentManager, mTAG)
        }
    }

    /**
     * A non-empty token from the intent replaces the stored token and restamps "token_time" with
     * the current time, which the check below reads as not yet passed, so the token is refreshed.
     */
    fun ready() { // 保存 intent 传入的登录 token 及其时间
        val now = System.currentTimeMillis()
        val token = intent.getStringExtra("token")
        if (!token.isNullOrEmpty()) {
            LoginRepository.token = token
            CacheManager.getInstance().putLong("token_time", now)
        }
        val time = CacheManager.getInstance().getLong("token_time")
        // A token whose stored time is earlier than now is treated as expired and sends the user
        // to login. With token_time 10 hours ahead, the block runs and refreshes (36,000,000 ms <
        // 86,400,000 ms); at 30 hours ahead, it runs without refreshing.
        if (LoginRepository.token.isNotEmpty() && now <= time) {
            val lr = LoginRepository.default
            CommonRepository.commonData.token.value = LoginRepository.token
            launch {
                try {
                    val res = withContext(Dispatchers.IO) {
                        // token 一天内到期时刷新
                        if (time - System.currentTimeMillis() < 24 * 60 * 60 * 1000) {
                            lr.refreshToken()
                        }
                        // Only the result of getUserInfo() decides the outcome, because the
                        // department list result is not checked. An exception from any of the
                        // three calls still lands in the catch.
                        DeptRepository.default.getUserDeptList()
                        lr.getUserInfo()
                    }
                    if (res.statusCode == "200") {
                        startActivity(HomeActivity::class.java)
                        finish()
                    } else {
                        shortToast(res.statusMessage.toString())
                        toLogin()
                    }
                } catch (e: Exception) {
                    shortToast(e.message.toString())
                    toLogin()
                }
            }
        } else toLogin()
    }

    private fun toLogin() {
        // The 2000 ms delay keeps the splash, and any toast just shown, on screen before routing
        // to the login page.
        Handler(mainLooper).postDelayed(
            {
                toRouteActivity("/account/LoginActivity")
                finish()
            },
            2000
        )
    }

}
