/*
 * Drives the feedback screens from the personal centre against the stub server, reading the stored
 * feedbacks under StubServer.lock. feedback() logs in as 13800000001 and opens 我的 → 意见反馈, and
 * every test starts from that screen. The server's list holds two feedbacks before each test, as
 * the size checks of 3 and 2 assume.
 */
package com.melrivex.account.ui.feedback

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.OssEndpoints
import stubs.SettingsEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Feedback from the personal centre: writing one with pictures, the records filtered and paged, a record's reply. */
class FeedbackTest : AppTest() {

    /**
     * Copies the list while holding the lock, so a check never iterates a list the server may be
     * changing.
     */
    private fun feedbacks() = synchronized(StubServer.lock) { SettingsEndpoints.feedbacks.toList() }

    private fun feedback() {
        loginAs("13800000001")
        click("我的")
        click("意见反馈")
        next()
    }

    /**
     * Counts the adapter's items, not the laid-out children, so rows below the visible area are
     * included.
     */
    private fun rows() = view<RecyclerView>(R.id.rvList).adapter!!.itemCount

    @Test
    fun aFeedbackWithAPictureIsSentAndTheFormCleared() {
        feedback()
        // Permissions are granted up front so that picking a picture raises no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The last touchable of the type row opens the type choice.
        click(view<ViewGroup>(R.id.cvType).touchables.last())
        click(waitFor("使用建议"))
        type(R.id.edtContent, "成绩页面希望能按学期筛选")
        // Tapping the picture list's first cell starts the pick that pick() then answers.
        click(view<RecyclerView>(R.id.rvPic).getChildAt(0))
        pick(photo())
        click("提交")
        click(waitFor("确定提交“使用建议”类问题反馈吗？").rootView.findViewById(R.id.acBtnOK))
        // Waits for a third record, because two are stored before the test.
        waitUntil("the feedback to be stored") { feedbacks().size == 3 }
        val sent = feedbacks().last()
        // 使用建议 is sent as type 1.
        assertEquals(1, sent.type)
        assertEquals("成绩页面希望能按学期筛选", sent.problemDesc)
        // The text after mmkt-edu1/ in the stored URL must be a key of the uploaded objects.
        assertTrue(synchronized(StubServer.lock) { OssEndpoints.objects.containsKey(sent.problemUrl!!.substringAfter("mmkt-edu1/")) })
        waitUntil("the form to be cleared") { view<EditText>(R.id.edtContent).text.isEmpty() }
    }

    @Test
    fun anEmptyDescriptionSendsNothing() {
        feedback()
        click("提交")
        // No 确定 dialog appears, and the count stays at the two seeded records.
        assertNull(find("确定"))
        assertEquals(2, feedbacks().size)
    }

    @Test
    fun theRecordsArePagedAndFilteredByTypeAndState() {
        synchronized(StubServer.lock) {
            // Adds 22 type-1 records with submitTime 1717000000000 minus i, so the list holds 24
            // records in all.
            repeat(22) { i ->
                SettingsEndpoints.feedbacks.add(SettingsEndpoints.Feedback(feedbackId = 10L + i, userId = 1, submitUserInfoId = 1001,
                    deptId = 101, type = 1, problemDesc = "建议$i", submitTime = 1717000000000 - i))
            }
        }
        feedback()
        click("反馈记录")
        // The first page shows 20 rows, and scrolling to the end loads the remaining 4, for 24 in
        // total.
        waitUntil("the first page") { rows() == 20 }
        view<RecyclerView>(R.id.rvList).scrollBy(0, 100_000)
        waitUntil("the second page") { rows() == 24 }
        click("全部类型")
        click(waitFor("其他问题"))
        // Only one record has type 其他问题, and it is the one reading 希望增加夜间模式.
        waitUntil("the type's records") { rows() == 1 }
        waitFor("希望增加夜间模式")
        click("全部状态")
        click(waitFor("已回复"))
        // No record of that type is 已回复, so the list shows its empty text.
        waitFor("暂无数据")
    }

    @Test
    fun aRecordsDetailsShowTheReplyWithItsPictures() {
        feedback()
        click("反馈记录")
        val row = waitFor("课表页面打开很慢")
        // The row's own picture list sits next to its text view in the same parent.
        assertEquals(1, (row.parent as View).findViewById<RecyclerView>(R.id.rvPic).adapter!!.itemCount)
        click(row)
        next()
        // The reply pictures arrive after the details screen opens, so the test waits for the
        // count instead of reading it at once.
        waitUntil("the reply pictures") { view<RecyclerView>(R.id.rvReplyPic).adapter?.itemCount == 1 }
        assertTrue(view<TextView>(R.id.tvReplyContent).text.contains("已优化课表加载，请更新后再试"))
    }
}
