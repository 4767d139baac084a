/*
 * Checks the school notice list and detail screens for user 1001 against the stub home server.
 * unread counts, under StubServer.lock, the notices of dept 101 aimed at audience 0 that the user
 * has no read record for, so read tracking is checked on the server side. details opens the detail
 * activity directly with the extras the list would pass. The tests cover marking notices read,
 * paging and refresh, and each notice type with its attachment.
 */
package com.melrivex.edu.admin.ui.school_notice

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.R
import com.zendeza.android.common_lib.ac.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.HomeEndpoints
import stubs.StubServer
import testsupport.AppTest

/** School notices: the list (read one on open, read all, paging, refresh) and the details of each type. */
class SchoolNoticeTest : AppTest() {

    /**
     * A notice is unread when no noticeReads entry pairs its noticeId with the user.
     */
    private fun unread(userInfoId: Long) = synchronized(StubServer.lock) {
        HomeEndpoints.notices.count { n -> n.deptId == 101L && 0 in n.audience && HomeEndpoints.noticeReads.none { it.noticeId == n.noticeId && it.userInfoId == userInfoId } }
    }

    /** Opens the details screen the way the list does: by class, with the notice's bizId and type. */
    private fun details(id: Long, type: Int) = app.startActivity(Intent(app, SchoolNoticeDetailsActivity::class.java)
        .putExtra("id", id).putExtra("type", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).let { next() }

    @Test
    fun openingANoticeMarksItReadAndReadAllMarksTheRest() {
        loginAs("13800000001")
        val list = open("/main/SchoolNoticeList")
        click(waitFor("补考报名通知"))
        waitFor("补考报名通知", next())
        // Opening one notice leaves 4 of the user's unread notices.
        waitUntil("the notice read") { unread(1001) == 4 }
        click(view("全部已读", list))
        waitUntil("all read") { unread(1001) == 0 }
    }

    @Test
    fun theListLoadsTheNextPageOnScrollAndRefreshStartsAgainFromTheFirst() {
        synchronized(StubServer.lock) {
            (1..15).forEach { HomeEndpoints.notices.add(HomeEndpoints.Notice(100L + it, 101, listOf(0), 1, 11, 1, "通知$it", null, 1700000000000 - it)) }
        }
        loginAs("13800000001")
        open("/main/SchoolNoticeList")
        val rows = view<RecyclerView>(R.id.rvList)
        // Pages hold 10 rows, so 21 rows load as 10, 20, then 21.
        waitUntil("page 1") { rows.adapter!!.itemCount == 10 }
        waitForAnswers()  // the screen asks for page 1 twice (init and the refresh layout's first load): both land first
        rows.scrollBy(0, 100000)
        waitUntil("page 2") { rows.adapter!!.itemCount == 20 }
        rows.scrollBy(0, 100000)
        waitUntil("page 3") { rows.adapter!!.itemCount == 21 }
        rows.scrollToPosition(0)
        // Waits until row 0 is laid out again before pulling to refresh.
        waitUntil("the top") { rows.findViewHolderForAdapterPosition(0) != null }
        pull(R.id.refresh)
        waitUntil("page 1 again") { rows.adapter!!.itemCount == 10 }
    }

    @Test
    fun eachTypeShowsItsDetailsFromItsOwnEndpointAndAnAttachmentOpensTheWebScreen() {
        loginAs("13800000001")
        // Each row gives type, bizId, title, a text fragment and an attachment name or null. The
        // list is of Any, hence the casts after destructuring.
        listOf(listOf(1, 11L, "期末考试安排", "请携带学生证按时参加考试。", "考场规则.pdf"),
            listOf(2, 21L, "课程免修申请通知", "符合条件的同学可申请免修。", "免修办法.docx"),
            listOf(3, 11L, "补考报名通知", "补考报名请在规定时间内完成。", null),
            listOf(4, 12L, "缓考申请通知", "因病因事不能参加考试的同学可申请缓考。", null),
            listOf(5, 51L, "毕业设计选题通知", "请在报名时间内提交志愿。", "选题目录.xlsx"),
            listOf(6, 61L, "毕业设计答辩通知", "答辩于第20周进行。", "答辩安排.pdf")).forEach { (type, id, title, text, file) ->
            details(id as Long, type as Int)
            waitFor(title as String)
            assertTrue(view<TextView>(R.id.tvDate).text.isNotEmpty())
            assertTrue(view<TextView>(R.id.tvContent).text.contains(text as String))
            if (file != null) {
                click(file as String)
                val web = shadowOf(app).nextStartedActivity
                // An attachment opens WebActivity titled with the file name.
                assertEquals(listOf(WebActivity::class.java.name, file), listOf(web.component!!.className, web.getStringExtra("title")))
                // The viewer URL's furl parameter carries the file address under the notice files
                // host.
                assertTrue(Uri.parse(web.getStringExtra("url")).getQueryParameter("furl")!!.startsWith("https://files.school.example/notice/"))
            }
        }
        // No notice has bizId 99, so the screen shows a refusal toast.
        details(99, 1)
        waitUntil("the refusal") { toast() == "通知不存在" }
    }
}
