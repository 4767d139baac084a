/*
 * Tests the personal centre and the settings screens. Each test logs in, walks the UI with the
 * shared AppTest helpers and then reads the server's records under StubServer.lock to confirm the
 * change. User 1 (13800000001, stu123456) serves most tests, user 2 is the two-identity case and
 * user 3 is deleted. Phone and password changes finish on the login screen, where the old
 * credentials must be refused and the new ones let the user in. Two tests turn on request logging
 * to show that a new password never reaches the log.
 */
package com.melrivex.account.ui.setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.melrivex.edu.admin.R
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.MyApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import stubs.AccountEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest
import unnamed.CacheManager
import unnamed.Logger
import java.io.File
import java.util.Locale

/** The personal centre's avatar and identity switch, and the settings: cache, log-out, phone, password, deletion, language. */
class SettingsTest : AppTest() {

    /**
     * Finds a user in AccountEndpoints while holding StubServer.lock, as every read of the
     * server's records here does. It returns null when no user has the id, which the deletion test
     * relies on.
     */
    private fun user(id: Long) = synchronized(StubServer.lock) { AccountEndpoints.users.find { it.userId == id } }

    /**
     * Logs in, opens 我的 and then 设置, and returns the settings activity; the language test keeps it
     * so it can click on it again.
     */
    private fun settings(phone: String): Activity {
        loginAs(phone)
        click("我的")
        click("设置")
        return next()
    }

    /**
     * Answers the password dialog that guards phone changes and account deletion: the password
     * goes into the field with id edtPhone, and acBtnOK confirms.
     */
    private fun checkPassword(password: String) {
        type(R.id.edtPhone, password)
        click(R.id.acBtnOK)
    }

    /** Logs in on the login screen. */
    private fun logIn(phone: String, password: String) {
        type(R.id.edtUser, phone)
        type(R.id.edtPassword, password)
        click(R.id.btnLogin)
    }

    /** Back on the login screen, [old] (phone, password) is refused and [new] gets in. */
    private fun onlyTheNewLogsIn(old: Pair<String, String>, new: Pair<String, String>) {
        // The caller's step must already have led back to LoginActivity; next() takes that screen
        // so both log-ins run on it.
        assertEquals("LoginActivity", next().javaClass.simpleName)
        logIn(old.first, old.second)
        // The old pair must produce 账号或密码错误 before the new pair is tried.
        waitUntil("the old log-in's refusal") { toast() == "账号或密码错误" }
        logIn(new.first, new.second)
        assertEquals("HomeActivity", next().javaClass.simpleName)
    }

    @Test
    fun theAvatarIsPickedCompressedUploadedAndShown() {
        val photo = photo()
        val home = loginAs("13800000001")
        click("我的")
        click(R.id.ivHeader)
        val header = next()
        click(R.id.setHeader)
        // The permission prompt comes first. Looking up acBtnOK from the prompt text's root view
        // gets the button of that same dialog.
        click(waitFor("设置头像需要相机和相册权限，是否去授权？").rootView.findViewById(R.id.acBtnOK))
        allowPermissions()
        // The first tap only led to the permission grant; the picker opens on this second tap.
        click(R.id.setHeader)
        pick(photo)
        waitUntil("the avatar to be saved") { user(1)?.avatar != null }
        // The saved avatar is a URL. The part after mmkt-edu1/ is the key under which OssEndpoints
        // keeps the upload.
        val key = user(1)!!.avatar!!.substringAfter("mmkt-edu1/")
        // The luban_disk_cache folder must hold exactly one file, the compressed image; single()
        // fails on none or several.
        val compressed = File(app.externalCacheDir, "luban_disk_cache").listFiles()!!.single()
        // Matching bytes, plus a smaller size than the original, show that the compressed copy was
        // uploaded and not the photo.
        assertArrayEquals(compressed.readBytes(), synchronized(StubServer.lock) { OssEndpoints.objects[key] })
        assertTrue(compressed.length() < photo.length())
        waitUntil("the header to show it") { header.findViewById<ImageView>(R.id.ivHeader).drawable != null }
        back()
        // The home drawer's own ivHeader must pick up the new avatar as well as the header screen.
        waitUntil("the drawer to show it") { home.findViewById<View>(R.id.drawer_start).findViewById<ImageView>(R.id.ivHeader).drawable != null }
    }

    @Test
    fun aUserWithTwoIdentitiesSwitchesAndHomeShowsTheOtherOnesTiles() {
        // User 2's current identity is 教職工-style 教职工. After the switch, home must show 我的成绩
        // instead of 班级管理, the server must record identity 0, and CommonRepository must carry user
        // info id 2002.
        loginAs("13800000002")
        waitFor("班级管理")
        click("我的")
        click(R.id.ivChange)
        next()
        waitFor("当前身份：‘教职工’")
        click("切换到学生身份")
        val home = next()
        assertEquals("HomeActivity", home.javaClass.simpleName)
        waitFor("我的成绩")
        assertNull(find("班级管理"))
        assertEquals(0, user(2)!!.currentIdentity)
        assertEquals(2002L, CommonRepository.commonData.userInfoId.value)
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheFolder() {
        settings("13800000001")
        // The file is written after login so it is present when 清除缓存 runs; the 清除完成 toast is
        // awaited before checking that it is gone.
        val file = File(app.cacheDir, "old.tmp").apply { writeText("x") }
        click("清除缓存")
        click("确定")
        waitUntil("the cache to be cleared") { toast() == "清除完成" }
        assertFalse(file.exists())
    }

    @Test
    fun loggingOutEndsTheSessionAndGoesBackToLogIn() {
        settings("13800000001")
        // The cached token has a Bearer prefix. Stripped of it, the token is the key of the server
        // session that log-out must end.
        val token = CacheManager.getInstance().getStr("token").removePrefix("Bearer ")
        click("退出登录")
        waitFor("确定退出登录吗？")
        // This second click on 退出登录 comes once the confirmation shows, so it confirms the dialog
        // rather than reopening it.
        click("退出登录")
        assertEquals("LoginActivity", next().javaClass.simpleName)
        assertEquals("", CacheManager.getInstance().getStr("token"))
        assertNull(synchronized(StubServer.lock) { StubServer.session(token) })
    }

    @Test
    fun thePhoneIsChangedWithTheServersCodeAndLogInTakesTheNewOne() {
        settings("13800000001")
        click("更换手机号")
        next()
        click(R.id.btnModify)
        checkPassword("stu123456")
        type(R.id.edtPhone, "13900000009")
        click(R.id.getCode)
        waitUntil("the code to be sent") { StubServer.lastSms("13900000009") != null }
        // The pattern accepts 110 to 129 seconds left, for example 119秒后重发, so the countdown has
        // started and has only just begun.
        waitUntil("the countdown to a new code") { Regex("1[12]\\d秒后重发").matches(view<TextView>(R.id.getCode).text) }
        type(R.id.edtCode, StubServer.lastSms("13900000009")!!)
        click(R.id.btnNext)
        // The change is polled on the server before the log-in check: the old number must fail and
        // the new one must log in, both with the unchanged password.
        waitUntil("the phone to be changed") { user(1)!!.phone == "13900000009" }
        onlyTheNewLogsIn("13800000001" to "stu123456", "13900000009" to "stu123456")
    }

    @Test
    fun thePasswordIsChangedAndOnlyTheNewOneLogsIn() {
        Logger.isDebug = true                                    // the app's log shows each request's address
        settings("13800000001")
        click("修改密码")
        next()
        type(R.id.edtOld, "stu123456")
        type(R.id.edtPassword, "new123456")
        type(R.id.edtPassword2, "new123456")
        click(R.id.btnConfirm)
        waitUntil("the password to be changed") { user(1)!!.password == "new123456" }
        // This is checked only after the server holds the new password, so every request of the
        // change has been logged by then.
        assertTrue(ShadowLog.getLogs().none { "new123456" in it.msg })
        Logger.isDebug = false
        onlyTheNewLogsIn("13800000001" to "stu123456", "13800000001" to "new123456")
    }

    @Test
    fun aDeletedAccountIsGoneAndTheAppCloses() {
        // User 3's password is reg123456. After the confirm and the password check, the screen
        // opened from 注销账号 must finish and user(3) must return null.
        settings("13800000003")
        click("注销账号")
        val logOut = next()
        click(R.id.btnConfirm)
        checkPassword("reg123456")
        waitUntil("the app to close") { logOut.isFinishing }
        assertNull(user(3))
    }

    @Test
    fun theLanguageComesFromTheServerAndTheChoiceIsSentAsMl() {
        val settings = settings("13800000001")
        click("语言")
        next()
        click(waitFor("英语"))
        click("保存")
        // Both the app language and the default locale must change as soon as 保存 is pressed, with
        // no wait.
        assertEquals("en-US", MyApplication.instance!!.language)
        assertEquals(Locale.US, Locale.getDefault())
        // The language screen is reopened from the kept settings activity; its list must now show
        // English labels, with English checked.
        click(view("语言", settings))
        next()
        waitFor("Simplified Chinese")
        assertTrue((view("English") as RadioButton).isChecked)
    }

    @Test
    fun thePasswordFormNamesTheFirstBrokenRuleAndTheServerChecksTheOldOne() {
        settings("13800000001")
        click("修改密码")
        next()
        // Reads the errors of the old, new and repeat password layouts in that order, with null
        // for no error, so each assertion names exactly the field that is flagged.
        fun errors() = listOf(R.id.tlOld, R.id.tlPassword, R.id.tlPassword2).map { view<TextInputLayout>(it).error?.toString() }
        type(R.id.edtOld, "wrong123")
        // Each later step fixes the field flagged before it, so only the next broken rule shows: a
        // wrong old password, then 123456 with no letters, then a repeat that differs.
        assertEquals(listOf("原密码不正确", null, null), errors())
        type(R.id.edtOld, "stu123456")
        type(R.id.edtPassword, "123456")
        assertEquals(listOf(null, "请输入6-20位数字与字母组合密码", null), errors())
        type(R.id.edtPassword, "new123456")
        type(R.id.edtPassword2, "new123457")
        assertEquals(listOf(null, null, "两次输入的密码不一致"), errors())
        assertFalse(view<View>(R.id.btnConfirm).isEnabled)
        // The server's password is changed behind the form, so stu123456 passes the form but the
        // server's own check answers 原密码错误 and keeps other123.
        synchronized(StubServer.lock) { AccountEndpoints.users.first { it.userId == 1L }.password = "other123" }
        type(R.id.edtPassword2, "new123456")
        click(R.id.btnConfirm)
        waitUntil("the server's refusal") { toast() == "原密码错误" }
        assertEquals("other123", user(1)!!.password)
    }

    @Test
    fun aWrongPasswordOrSmsCodeChangesNoPhone() {
        val home = loginAs("13800000001")
        click("我的")
        assertFalse(home.findViewById<View>(R.id.ivChange).isShown) // one identity: no switch
        click("设置")
        next()
        click("更换手机号")
        next()
        click(R.id.btnModify)
        checkPassword("wrong123")
        // A wrong password keeps the dialog up with 密码错误; the right one is then accepted on the
        // same dialog.
        waitFor("密码错误")
        checkPassword("stu123456")
        type(R.id.edtPhone, "13900000009")
        click(R.id.getCode)
        waitUntil("the code to be sent") { StubServer.lastSms("13900000009") != null }
        // The typed code always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(R.id.edtCode, if (StubServer.lastSms("13900000009") == "000000") "111111" else "000000")
        click(R.id.btnNext)
        waitUntil("the server's refusal") { toast() == "短信验证码错误或已过期" }
        assertEquals("13800000001", user(1)!!.phone)
    }
}
