package com.melrivex.account.ui.account.ui.reg

import com.melrivex.edu.admin.HomeActivity
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.AccountEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Register on RegActivity, opened from the login screen: slider check, sms code, the form. */
class RegTest : AppTest() {
    /**
     * No stored user may have this phone, since a refused registration is checked to leave none
     * with it.
     */
    private val phone = "13900000009"

    /** Start → agreement → login screen → 注册; fills the form with the code [code] (null: the one the server sent). */
    private fun fillForm(code: String?) {
        launch()
        click(waitFor("同意"))
        next()
        click("注册")
        next()
        type(R.id.edtName, "赵敏")
        type(R.id.edtAccount, phone)
        click(R.id.sendCode)
        passSlider()
        waitUntil("the sms code") { StubServer.lastSms(phone) != null }
        type(R.id.edtCode, code ?: StubServer.lastSms(phone)!!)
        type(R.id.edtPwd1, "zm123456")
        type(R.id.edtPwd2, "zm123456")
        click(R.id.ckReading)
        click(R.id.btnConfirm)
    }

    @Test
    fun theNewAccountIsStoredAndLogsIn() {
        fillForm(null)
        assertEquals(HomeActivity::class.java, next().javaClass)   // the screen logs the new account in
        // The stub server's data is shared with its request thread, so reads take its lock.
        synchronized(StubServer.lock) {
            assertEquals("赵敏", AccountEndpoints.users.first { it.phone == phone }.userName)
        }
    }

    @Test
    fun aWrongSmsCodeIsRefused() {
        fillForm("000000".takeIf { it != StubServer.lastSms(phone) } ?: "111111")
        // A wrong code opens no screen and stores no account.
        waitUntil("the refusal") { toast() == "短信验证码错误或已过期" }
        assertNull(peekNext())
        synchronized(StubServer.lock) { assertNull(AccountEndpoints.users.find { it.phone == phone }) }
    }
}
