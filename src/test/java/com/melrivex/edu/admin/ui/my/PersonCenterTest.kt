/*
 * Walks the personal-centre tab for three accounts and then the name editor. It checks which
 * activity each row starts and what the account records hold afterwards. opened() turns the next
 * started intent into its simple class name plus any url extra, so web rows compare against
 * CommonData URLs and native rows against a bare name. checkPassword() covers rows that ask for a
 * password before opening. The edit tests reach the EditText inside each compound field through
 * that view's touchables.
 */
package com.melrivex.edu.admin.ui.my

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.melrivex.edu.admin.R
import com.melrivex.account.ui.account.data.LoginRepository
import com.zendeza.android.common_lib.CommonData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.AccountEndpoints
import stubs.StubServer
import testsupport.AppTest

/** The personal centre tab: header, rows by role, web pages, the version row; editing one's own names. */
class PersonCenterTest : AppTest() {

    /**
     * trim drops the trailing space when there is no url extra, giving "SettingsActivity" rather
     * than "SettingsActivity ".
     */
    private fun opened() = shadowOf(app).nextStartedActivity?.let { "${it.component!!.className.substringAfterLast('.')} ${it.getStringExtra("url") ?: ""}".trim() }

    /**
     * Returns loginAs's result, which the name test later compares with the activity that back()
     * returns to.
     */
    private fun my(phone: String) = loginAs(phone).also { click("我的") }

    private fun checkPassword(row: String, password: String) {
        click(waitFor(row))
        type(view<View>(R.id.edtPhone), password)
        click(R.id.acBtnOK)
    }

    /**
     * Takes the first touchable EditText in the container; first throws if the container has none.
     */
    private fun field(id: Int): EditText = view<ViewGroup>(id).touchables.first { it is EditText } as EditText

    @Test
    fun theHeaderShowsTheUserAndAboutAgreementAndPrivacyOpenTheirPages() {
        my("13800000001")
        waitFor("李明/李明")
        click("关于我们")
        assertEquals("WebActivity ${CommonData.about}", opened())
        click("用户协议")
        assertEquals("WebActivity ${CommonData.u}", opened())
        click("隐私政策")
        assertEquals("WebActivity ${CommonData.p}", opened())
    }

    @Test
    fun theRowsFollowTheRoleAndOpenTheirScreens() {
        my("13800000001")
        // The student has no 个人资料 row and, below, the teacher has no 学籍信息 row: each role shows
        // only one of the two.
        assertNull(find("个人资料"))
        checkPassword("学籍信息", "stu123456")
        assertEquals("StudentStatusMainActivity", opened())
        click("设置")
        assertEquals("SettingsActivity", opened())
        click("意见反馈")
        assertEquals("FeedbackMainActivity", opened())
        click("加入学校")
        assertEquals("ApplyJoinSchoolActivity", opened())
        my("13800000002")
        assertNull(find("学籍信息"))
        checkPassword("个人资料", "tea123456")
        assertEquals("StaffInfoMainActivity", opened())
        click(R.id.ivChange)
        assertEquals("ChangeRoleActivity", opened())
        my("13800000003")
        click(waitFor("个人资料"))
        assertEquals("UserBaseDataActivity", opened())
    }

    @Test
    fun theVersionRowRunsTheVersionCheckOnDemand() {
        my("13800000001")
        click(waitFor("版本信息"))
        waitFor("v 1.0.17")
        click("确定")
        assertNull(find("v 1.0.17"))
    }

    @Test
    fun aRegisteredUserSavesHisNamesAndTheHeaderAndTheDrawerShowThem() {
        val home = my("13800000003")
        click(waitFor("个人资料"))
        next()
        type(field(R.id.cvName), "张伟强")
        click("确定")
        // Waits until LoginRepository.default holds the new name. The next line then checks that
        // the AccountEndpoints record for user 3 changed too.
        waitUntil("saved and reloaded") { LoginRepository.default.user?.userName == "张伟强" }
        assertEquals("张伟强", synchronized(StubServer.lock) { AccountEndpoints.users.first { it.userId == 3L }.userName })
        assertEquals(home, back())
        waitFor("张伟强/张伟强")
        // The drawer's tvName must match the header, so the new name reaches both places in the
        // home activity.
        assertEquals("张伟强/张伟强", home.findViewById<View>(R.id.drawer_start).findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun theChangeCheckNamesTheNameThatIsTooShort() {
        my("13800000003")
        click(waitFor("个人资料"))
        next()
        fun notice() = view<TextView>(R.id.tvNotice).text.toString()
        type(field(R.id.cvName), "张")
        // A single character is too short for the name, and 确定 must not be shown while the notice
        // stands.
        assertEquals("姓名至少需要2个字符，或填写名和姓", notice())
        assertFalse(find("确定")?.isShown ?: false)
        // Clearing the name lets the notice move on to the First, Second and Last fields.
        type(field(R.id.cvName), "")
        type(field(R.id.cvFirst), "Wei")
        assertEquals("姓（Last）至少需要2个字符", notice())
        type(field(R.id.cvName), "张伟")
        type(field(R.id.cvSecond), "X")
        assertEquals("中间名（Second）至少需要2个字符", notice())
        // With First "W" and Second "X" both too short, the notice names First, so First is
        // reported before Second.
        type(field(R.id.cvFirst), "W")
        assertEquals("名（First）至少需要2个字符", notice())
    }
}
