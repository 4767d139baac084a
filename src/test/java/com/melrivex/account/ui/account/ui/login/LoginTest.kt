/*
 * UI tests of the login screen, run on the AppTest harness. loginScreen starts the app, accepts
 * the first dialog and returns the next activity that opens. Each test then types into the fields
 * and asserts on the screen, on the repositories the app filled and on the stub server's records.
 * The stub's records are read under StubServer.lock.
 */
package com.melrivex.account.ui.account.ui.login

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.melrivex.account.ui.account.data.LoginRepository
import com.melrivex.edu.admin.HomeActivity
import com.melrivex.edu.admin.R
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.utils.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.AccountEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Log in on LoginActivity, reached through the start. */
class LoginTest : AppTest() {

    private fun loginScreen(): Activity {
        launch()
        click(waitFor("同意"))
        // next() gives the activity opened after the agreement is accepted, the login screen.
        return next()
    }

    @Test
    fun phonePasswordAndTheAgreementOpenHomeWithTheUsersDataAndPermissions() {
        loginScreen()
        type(R.id.edtUser, "13800000002")
        type(R.id.edtPassword, "tea123456")
        // Ticking the agreement box is required. Without it login only shows a toast and the
        // agreement dialog, as the next test checks.
        click(R.id.ckReading)
        click("登录")
        assertEquals(HomeActivity::class.java, next().javaClass)
        waitFor("班级管理")                               // a staff tile of the permissions loaded
        assertEquals("王芳", LoginRepository.default.user?.userName)
        // Permissions are turned into JSON so that one permission key can be found without knowing
        // the structure's shape.
        assertTrue(GsonUtil.toJson(CommonRepository.commonData.permissions.value).contains("Home_Btn_courseStop"))
        synchronized(StubServer.lock) {                  // the app chose the first school for her
            assertEquals(101L, AccountEndpoints.users.first { it.phone == "13800000002" }.currentDeptId)
        }
    }

    @Test
    fun blankFieldsAnUntickedAgreementAndAWrongPasswordEachGetTheScreensMessage() {
        loginScreen()
        val warn = view<TextView>(R.id.loginWarn)
        // Each empty field shows its own warning in loginWarn and keeps the button disabled. The
        // phone is checked before the password.
        type(R.id.edtUser, "")
        assertEquals("手机号不能为空", warn.text.toString())
        assertFalse(view<TextView>(R.id.btnLogin).isEnabled)
        type(R.id.edtUser, "13800000001")
        assertEquals("密码不能为空", warn.text.toString())
        assertFalse(view<TextView>(R.id.btnLogin).isEnabled)

        type(R.id.edtPassword, "wrong123")
        click("登录")
        assertEquals("请先阅读并同意用户协议和隐私政策", toast())
        click(waitFor("不同意"))                           // the agreement dialog it opened

        click(R.id.ckReading)
        click("登录")
        // The refusal comes back from the server later, so the test polls for it. peekNext then
        // shows that no new screen was opened.
        waitUntil("the refusal") { toast() == "账号或密码错误" }
        assertNull(peekNext())
    }

    @Test
    fun theKeyboardsDoneKeyLogsInLikeTheButton() {
        loginScreen()
        type(R.id.edtUser, "13800000001")
        type(R.id.edtPassword, "stu123456")
        // The Done action goes through the same agreement check as the button, and succeeds once
        // the box is ticked.
        view<TextView>(R.id.edtPassword).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("请先阅读并同意用户协议和隐私政策", toast())
        click(waitFor("不同意"))
        click(R.id.ckReading)
        view<TextView>(R.id.edtPassword).onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(HomeActivity::class.java, next().javaClass)
        assertEquals("86", LoginRepository.default.account?.areaCode)
    }
}
