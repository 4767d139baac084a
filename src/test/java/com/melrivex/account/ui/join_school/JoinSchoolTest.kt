/*
 * Drives the join-school screen from the personal centre as 13800000001, whose name 李明 fills the
 * form once the notice is accepted. The helpers pick an entry from a selector by its view id, find
 * the EditText inside a composite row, and press 提交 and return the toast, so the form's checks can
 * be read one after another. Applications are read as a copy under StubServer.lock. The server
 * holds one application before these tests, as the final size check of 1 shows.
 */
package com.melrivex.account.ui.join_school

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.SettingsEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Joining a school from the personal centre: the lists from the server, the form's checks, submitting, pending, refused. */
class JoinSchoolTest : AppTest() {

    private fun applications() = synchronized(StubServer.lock) { SettingsEndpoints.applications.toList() }

    private fun joinSchool() {
        loginAs("13800000001")
        click("我的")
        click("加入学校")
        next()
        click(waitFor("已知晓并同意"))
        waitFor("李明")
    }

    /**
     * Clicks the entry named item that choose(View, String) returns for the selector with that id.
     */
    private fun choose(id: Int, item: String) = click(choose(view<View>(id), item))

    /**
     * The rows are composite views, so the input is the first EditText among their touchables.
     */
    private fun field(id: Int): EditText = view<ViewGroup>(id).touchables.first { it is EditText } as EditText

    /**
     * Returns the toast that the press raises, which names the form's first missing part.
     */
    private fun submit(): String? {
        click("提交")
        return toast()
    }

    @Test
    fun aStudentAppliesToAnotherSchoolAndTheApplicationShowsAsPending() {
        joinSchool()
        choose(R.id.cvSchool, "南山理工学院")
        choose(R.id.cvRole, "学生")
        choose(R.id.cvCer, "护照")
        type(field(R.id.cvCerNo), "E12345678")
        click("提交")
        click(waitFor("确定提交申请吗？").rootView.findViewById(R.id.acBtnOK))
        assertEquals("HomeActivity", next().javaClass.simpleName)
        val sent = applications().last()
        // Expected values, in order: userId 1, deptId 102 for 南山理工学院, identityType 0 for 学生,
        // documentTypeId 2 for 护照, the number, and state 1.
        assertEquals(listOf(1L, 102L, 0, 2, "E12345678", 1), listOf(sent.userId, sent.deptId, sent.identityType, sent.documentTypeId, sent.idCardNumber, sent.state))
        // Reopening the screen shows the pending notice, and the submit button is hidden.
        open("/identity/join_school")
        click(waitFor("已知晓并同意"))
        waitFor("认证申请审核中，请耐心等待")
        assertFalse(screen.findViewById<View>(R.id.btnSubmit).isShown)
    }

    @Test
    fun theFormNamesWhatIsMissingAndAnExistingIdentityIsRefused() {
        joinSchool()
        type(field(R.id.cvName), "李")
        // Each press names the first part still missing, in this order: name, school, document
        // type, number, role.
        assertEquals("姓名至少需要2个字符，或填写名和姓", submit())
        type(field(R.id.cvName), "李明")
        assertEquals("请选择就读或就职的学校", submit())
        choose(R.id.cvSchool, "滨江职业学院")
        assertEquals("证件类型", submit())
        choose(R.id.cvCer, "居民身份证")
        assertEquals("证件号码", submit())
        type(field(R.id.cvCerNo), "330100200101011111")
        assertEquals("请选择身份", submit())
        choose(R.id.cvRole, "学生")
        click("提交")
        click(waitFor("确定提交申请吗？").rootView.findViewById(R.id.acBtnOK))
        // The server answers 该身份认证已存在 for an identity it already holds, and no application is
        // added.
        waitUntil("the refusal") { toast() == "该身份认证已存在" }
        assertEquals(1, applications().size)
    }

    @Test
    fun refusingTheNoticeClosesTheScreen() {
        loginAs("13800000001")
        click("我的")
        click("加入学校")
        val join = next()
        click(waitFor("拒绝"))
        // Refusing the notice finishes the screen at once.
        assertTrue(join.isFinishing)
    }
}
