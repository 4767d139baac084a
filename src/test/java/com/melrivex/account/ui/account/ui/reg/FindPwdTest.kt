/*
 * Drives the forgot-password flow end to end. After the agreement it puts a phone on the login
 * screen, opens the reset, passes the slider, reads the SMS code that StubServer recorded for that
 * phone and sets a new password. It then expects LoginActivity with a success toast and no log
 * line holding the new password. Back on log-in, the old password must be refused and the new one
 * must reach HomeActivity.
 */
package com.melrivex.account.ui.account.ui.reg

import com.melrivex.account.ui.account.ui.login.LoginActivity
import com.melrivex.edu.admin.HomeActivity
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import stubs.StubServer
import testsupport.AppTest
import unnamed.Logger

/** Reset the password on FindPwdActivity, opened from the login screen. */
class FindPwdTest : AppTest() {

    @Test
    fun aSliderCheckAndTheSmsCodeSetANewPasswordAndTheOldOneFails() {
        val phone = "13800000001"
        Logger.isDebug = true                               // the app's log shows each request's address
        launch()
        click(waitFor("同意"))
        next()
        type(R.id.edtUser, phone)
        click("忘记密码")
        next()
        click(R.id.sendCode)
        passSlider()
        // The code comes only after the slider, so StubServer is polled for it; the non-null wait
        // is what lets the `!!` on the next line hold.
        waitUntil("the sms code") { StubServer.lastSms(phone) != null }
        type(R.id.edtCode, StubServer.lastSms(phone)!!)
        type(R.id.edtPwd1, "li654321")
        type(R.id.edtPwd2, "li654321")
        click(R.id.tvConfirm)
        assertEquals(LoginActivity::class.java, next().javaClass)
        assertEquals("修改成功", toast())
        assertTrue(ShadowLog.getLogs().none { "li654321" in it.msg })
        Logger.isDebug = false

        type(R.id.edtPassword, "stu123456")                 // the phone is filled in
        click(R.id.ckReading)
        click("登录")
        waitUntil("the refusal") { toast() == "账号或密码错误" }
        type(R.id.edtPassword, "li654321")
        click("登录")
        assertEquals(HomeActivity::class.java, next().javaClass)
    }
}
