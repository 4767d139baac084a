package com.melrivex.account.ui.identity_auth

import android.view.ViewGroup
import android.widget.EditText
import com.melrivex.account.ui.identity_auth.model.ApplyJoinViewModel
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.SettingsEndpoints
import stubs.StubServer
import testsupport.AppTest

/** The identity check of a registered user (home tile): a refused check shows the reason and is sent again. */
class IdentityCheckTest : AppTest() {

    @Test
    fun aRefusedCheckShowsTheReasonAndIsSentAgain() {
        // This user's earlier check was refused, and the reason and state are shown on opening.
        loginAs("13800000003")
        click(waitFor("身份认证"))
        next()
        click(waitFor("已知晓并同意"))
        waitFor("证件号码与学校登记信息不符")
        waitFor("不通过")
        click("重新申请")
        val number = view<ViewGroup>(R.id.cvCerNo).touchables.first { it is EditText } as EditText
        type(number, "330100200001015678")
        // the school's id comes from the school list, a request of its own that nothing on the form shows
        waitUntil("the schools") { model(ApplyJoinViewModel::class.java).schoolList.value != null }
        click("提交认证")
        click(waitFor("确定提交申请吗？").rootView.findViewById(R.id.acBtnOK))
        assertEquals("HomeActivity", next().javaClass.simpleName)
        val sent = synchronized(StubServer.lock) { SettingsEndpoints.applications.last() }
        // The new application is sent for school 102, in state 1, with the new number.
        assertEquals(listOf(3L, 102L, "330100200001015678", 1), listOf(sent.userId, sent.deptId, sent.idCardNumber, sent.state))
    }
}
