/*
 * Tests class management in a tall window. A class teacher (user 2) sees their classes and
 * students, sets a student's posts and opens a student's archive behind a password check. The same
 * teacher approves or rejects pending status changes one after another, and a student reads the
 * handbook in a WebView. After each UI step, the test reads ManageEndpoints, ArchiveEndpoints or
 * OssEndpoints under StubServer.lock to confirm what the server holds.
 */
package com.melrivex.class_manage

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.LiveData
import com.melrivex.account.ui.student_status.StudentStatusMainActivity
import com.melrivex.class_manage.ui.WaitApprovedDetailsActivity
import com.melrivex.edu.admin.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.ArchiveEndpoints
import stubs.ManageEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.net.URL

/** Class management: my classes and their students, student-status approval, the student handbook. */
@Config(qualifiers = "h1600dp")
class ClassManageTest : AppTest() {
    /**
     * Asserts that all of [t] show; on failure the message lists the screen's texts.
     */
    private fun shows(vararg t: String) = assertTrue("${texts()}", texts().containsAll(t.toList()))

    /**
     * Post ids that [student] holds in dept 5001, sorted so comparisons do not depend on the order
     * they were stored in.
     */
    private fun held(student: Long) = synchronized(StubServer.lock) {
        ManageEndpoints.holdings.filter { it.deptId == 5001L && it.userInfoId == student }.map { it.postId }.sorted()
    }

    /** Home tile 班级管理 → 带班管理: the class teacher's classes. */
    private fun myClasses(): Activity {
        loginAs("13800000002")
        click(waitFor("班级管理"))
        next()
        click("带班管理")
        return next()
    }

    /** 2023级软件技术1班's students, once they and the posts that 设置职务 lists (a request of their own) have both come. */
    private fun softwareClass() {
        click(waitFor("2023级软件技术1班"))
        next()
        waitFor("职务：学习委员")
        // The posts come in a request that shows nothing, so the screen's private stuPostList is
        // read by reflection and awaited before 设置职务 is used.
        val posts = screen.javaClass.getDeclaredField("stuPostList").apply { isAccessible = true }.get(screen) as LiveData<*>
        waitUntil("the posts") { posts.value != null }
    }

    @Test
    fun aClassTeacherSetsAStudentsPostAndOpensTheStudentsArchive() {
        myClasses()
        waitFor("带班总数：3")
        shows("学生总数：6", "2023级软件技术1班", "班级人数:3", "2023级英语组合班")
        softwareClass()
        click("设置职务")
        click("班长")
        click("确定")
        waitFor("职务：班长、学习委员")
        // After 班长 is added to 学习委员, student 1001 must hold post ids 1 and 3.
        assertEquals(listOf(1, 3), held(1001))

        click("学籍信息")
        type(R.id.edtPhone, "tea123456")
        click(R.id.acBtnOK)
        val info = next()
        assertEquals(StudentStatusMainActivity::class.java, info.javaClass)
        // The archive screen must receive student 1001 as the userInfoId extra; the default 0
        // would mean it is missing.
        assertEquals(1001L, info.intent.getLongExtra("userInfoId", 0))
    }

    @Test
    fun specialAndCombinedClassesListTheirOwnStudents() {
        myClasses()
        click(waitFor("2023级专升本辅导班"))
        next()
        waitFor("学号：2023010102")
        // The special class must list exactly one student number.
        assertEquals(1, texts().count { it.startsWith("学号：") })
        back()
        click("2023级英语组合班")
        next()
        waitFor("学号：2023010103")
        assertTrue(texts().contains("学号：2023010101"))
    }

    @Test
    fun clearingEveryPostOfAStudentIsSavedAndAWrongPasswordOpensNoArchive() {
        myClasses()
        softwareClass()
        click("设置职务")
        click("学习委员")
        click("确定")
        // Clearing the only post shows 职务：-, and the server must then hold no posts for 1001.
        waitUntil("the cleared post to show") { texts().first { it.startsWith("职务：") } == "职务：-" }
        assertEquals(listOf<Int>(), held(1001))

        click("学籍信息")
        type(R.id.edtPhone, "wrong999")
        click(R.id.acBtnOK)
        // A wrong password keeps the 身份校验 dialog up, and no activity starts.
        assertTrue(texts().contains("身份校验"))
        assertNull(peekNext())
    }

    /**
     * The first review stored for [student], read under the lock.
     */
    private fun review(student: Long) = synchronized(StubServer.lock) { ArchiveEndpoints.reviews.first { it.userInfoId == student } }

    /** 班级管理 → 学籍信息修改审核, past the password check, → 赵磊's change; returns the list. */
    private fun zhaoLeisChange(): Activity {
        loginAs("13800000002")
        click(waitFor("班级管理"))
        next()
        click("学籍信息修改审核")
        type(R.id.edtPhone, "tea123456")
        click(R.id.acBtnOK)
        val list = next()
        click(waitFor("姓名：赵磊"))
        next()
        waitFor("回族")
        // Returns the list activity so the caller can check that the app returns to it.
        return list
    }

    @Test
    fun aClassTeacherPassesOneChangeAndRejectsTheNextOnlyWithAReason() {
        val list = zhaoLeisChange()
        shows("13800000011", "13900000011", "汉族")
        // the next one to review comes from the waiting ids, a request of their own that nothing shows
        waitUntil("the waiting ids") { (screen as WaitApprovedDetailsActivity).viewModel.waitApproved.value != null }
        // Passing 赵磊's change opens the next waiting one, 孙丽. The first review must then have
        // auditStatus 2, and its new phone must be written into archive 1011.
        click("通过")
        click("确定")
        waitFor("学号:2023010103\n姓名:孙丽")
        assertTrue("回族" !in texts())
        assertEquals(2, review(1011).auditStatus)
        assertEquals("13900000011", synchronized(StubServer.lock) {
            ArchiveEndpoints.archive(1011)!!.sections.getAsJsonObject("sysPersonalInformationBO").get("phone").asString
        })

        click("不通过")
        // Confirming 不通过 with no reason only shows 拒绝原因 and leaves review 1012 at 0.
        click(R.id.acBtnOK)
        assertTrue(texts().contains("拒绝原因"))
        assertEquals(0, review(1012).auditStatus)
        type(R.id.acAlertContent, "手机号与本人不符")
        click(R.id.acBtnOK)
        waitUntil("the list again") { screen === list }
        // With a reason, the review gets status 3 with that remark, and the list comes back empty.
        assertEquals(3 to "手机号与本人不符", review(1012).let { it.auditStatus to it.remark })
        waitFor("暂无数据")
    }

    @Test
    fun theReasonDialogOutlivesTurningThePhone() {
        zhaoLeisChange()
        click("不通过")
        // recreate() rebuilds the activity as turning the phone does; the reason field must still
        // be found afterwards.
        recreate()
        view<android.view.View>(R.id.acAlertContent)
    }

    @Test
    fun aStudentReadsTheLatestHandbookInAWebView() {
        loginAs("13800000001")
        click(waitFor("学生手册"))
        next()
        waitFor("滨江职业学院学生手册（2024版）")
        assertTrue(texts().contains("新版学籍管理规定、奖助学金办法与安全须知。"))
        click(R.id.tvCover)
        val details = next()
        // The WebView loads the viewer address, with the signed file address in its furl query
        // parameter carrying Expires and Signature.
        val url = shadowOf(details.findViewById<WebView>(R.id.wbWebView)).lastLoadedUrl
        val furl = Uri.parse(url).getQueryParameter("furl")!!
        assertTrue(url, url.startsWith("https://docviewer.example/?draw=1&ssl=1&") && furl.contains("/private/handbook-101-2024.pdf?Expires=") && furl.contains("&Signature="))
        // the viewer reads the signed address it is given (made https; the stand-in serves http)
        val file = URL(furl.replace("https:", "http:")).readBytes()
        // The bytes fetched from that address must equal the handbook object that OssEndpoints
        // holds.
        assertArrayEquals(synchronized(StubServer.lock) { OssEndpoints.objects["private/handbook-101-2024.pdf"] }, file)
    }
}
