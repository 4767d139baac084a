/*
 * Exercises the message tab and the message list screen. It checks both what the UI shows and the
 * records in HomeEndpoints.messages that the UI changes. list() opens the /main/msgList route with
 * a MessageType serialized by GsonUtil. tapAll() taps each adapter row in order and turns every
 * started intent into one string: the activity's simple name, then its extras sorted by key.
 * Expected values can therefore be compared as plain strings. All reads of the records hold
 * StubServer.lock.
 */
package com.melrivex.edu.admin.ui.message

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.message.data.MessageType
import com.norroza.study_mode.data.ExemptAppliedCourse
import com.zendeza.android.common_lib.utils.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.HomeEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Messages: the tab's classifications with unread badges, the paged list, read on tap, read all, the screen each type opens. */
class MessageTest : AppTest() {

    /**
     * first throws NoSuchElementException when no message has that id, so a missing record fails
     * the test instead of giving null.
     */
    private fun message(id: Long) = synchronized(StubServer.lock) { HomeEndpoints.messages.first { it.messageId == id } }

    /**
     * classificationName is built as "c" plus the number, e.g. "c3" for classification 3.
     */
    private fun list(classification: Int) =
        open("/main/msgList", "msgType" to GsonUtil.toJson(MessageType().apply { this.classification = classification; classificationName = "c$classification" }))

    /** What tapping each row of the list opens: the screen and its extras. */
    private fun tapAll(): List<String?> {
        val rows = view<RecyclerView>(R.id.rvList)
        // Waits for at least one row before reading itemCount, so an empty first frame cannot
        // yield an empty result.
        waitUntil("the rows") { rows.childCount > 0 }
        // Iterates over adapter items, not visible children. Scrolling to each position and
        // waiting for its holder makes rows below the screen tappable too.
        return (0 until rows.adapter!!.itemCount).map { i ->
            rows.scrollToPosition(i)
            waitUntil("row $i") { rows.findViewHolderForAdapterPosition(i) != null }
            click(rows.findViewHolderForAdapterPosition(i)!!.itemView)
            // A row whose tap starts nothing yields null, which is why some expected lists contain
            // null entries.
            shadowOf(app).nextStartedActivity?.let { intent ->
                val e = intent.extras!!
                intent.component!!.className.substringAfterLast('.') + e.keySet().sorted().joinToString("") { k ->
                    if (k == "obj") " obj.id=" + GsonUtil.fromJson(e.getString(k), ExemptAppliedCourse::class.java)!!.exemptionStudentApplyId
                    else " $k=${e.get(k)}"
                }
            }
        }
    }

    @Test
    fun theTabShowsUnreadBadgesAndTheListMarksAMessageReadOnTapAndAllOnRequest() {
        loginAs("13800000001")
        click("消息")
        // The unread badge is the tv_message_noRead view found in the parent of the
        // classification's label.
        val badge = waitFor("选课消息").let { (it.parent as android.view.View).findViewById<TextView>(R.id.tv_message_noRead) }
        assertEquals("3", badge.text.toString())
        click("选课消息")
        next()
        click(waitFor("免修审核通知"))
        assertEquals("ExemptActivity", shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.'))
        // The tap must set readState to 1 on message 4 in the records. That may land after the
        // click returns, hence the wait.
        waitUntil("read") { message(4).readState == 1 }
        click("全部已读")
        // Read-all must mark messages 3 to 7 as read, while message 1 stays at 0.
        waitUntil("all read") { (3L..7L).all { message(it).readState == 1 } }
        assertEquals(0, message(1).readState)
    }

    @Test
    fun eachMessageTypeOpensTheScreenItNames() {
        loginAs("13800000001")
        list(2)
        assertEquals(listOf("ApplyDetailsActivity dtId=301 name=[MA101]高等数学 type=1", "ApplyDetailsActivity dtId=302 name=[EN102]大学英语 type=0"), tapAll())
        list(3)
        assertEquals(listOf("RebuildRecordActivity", "ExemptActivity obj.id=401", "ExemptLinkActivity obj.id=402", null, null), tapAll())
        list(4)
        assertEquals(listOf("EnterDiplomaProApprovedActivity titleHistoryId=501", "DiplomaDesignChangeActivity titleId=502"), tapAll())
        loginAs("13800000002")
        list(1)
        assertEquals(listOf("RepairApprovedDetailsActivity dtId=601", "AdjustApprovedDetailsActivity cId=602 node=1",
            "StopApprovedDetailsActivity dtId=603", "AdjustApprovedDetailsActivity dtId=604", null), tapAll())
    }

    @Test
    fun theListLoadsTheNextPageOnScrollAndRefreshStartsAgainFromTheFirst() {
        synchronized(StubServer.lock) {
            (1..25).forEach { HomeEndpoints.messages.add(HomeEndpoints.Message(100L + it, 1, 4, 5, 9, JsonObject().apply { addProperty("content", "系统消息$it") }, 1700000000000 - it)) }
        }
        loginAs("13800000001")
        list(5)
        val rows = view<RecyclerView>(R.id.rvList)
        waitUntil("page 1") { rows.adapter!!.itemCount == 20 }
        waitForAnswers()  // the screen asks for page 1 twice (init and the refresh layout's first load): both land first
        // A scroll far past the end reaches the last row, which is where the next page is expected
        // to load.
        rows.scrollBy(0, 1000000)
        waitUntil("page 2") { rows.adapter!!.itemCount == 25 }
        // The list goes back to the top before the pull. The refresh must then leave exactly 20
        // rows, so it replaces the list rather than appending to it.
        rows.scrollToPosition(0)
        waitUntil("the top") { rows.findViewHolderForAdapterPosition(0) != null }
        pull(R.id.refresh)
        waitUntil("page 1 again") { rows.adapter!!.itemCount == 20 }
    }
}
