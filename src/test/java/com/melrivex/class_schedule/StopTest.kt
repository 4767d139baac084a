/*
 * Tests 停课 as teacher 13800000002, reading stops from ScheduleEndpoints under StubServer.lock.
 * stored() leaves out the stops with stopCourseTeacherId 603, so each test sees only the stops it
 * created or added itself.
 */
package com.melrivex.class_schedule

import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.ui.ac.StopRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.OssEndpoints
import stubs.ScheduleEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.text.SimpleDateFormat

/** Stopping a lesson (停课) from the home tile, and tracking and revoking stop requests. */
class StopTest : AppTest() {
    private fun stored() = synchronized(StubServer.lock) { ScheduleEndpoints.stops.filter { it.stopCourseTeacherId != 603L } }

    private fun stopScreen() {
        loginAs("13800000002")
        click(waitFor("停课"))
        next()
    }

    @Test
    fun aTeacherStopsALessonWithAReasonAndAPicture() {
        stopScreen()
        // Uses the same wait as week() in ScheduleRulesTest: a new adapter instance marks week 4's
        // lessons as loaded.
        waitUntil("week 3") { find("第3周") != null && view<RecyclerView>(R.id.rvTable).adapter != null }
        val old = view<RecyclerView>(R.id.rvTable).adapter
        click("第3周"); click("4")
        waitUntil("week 4's lessons") { view<RecyclerView>(R.id.rvTable).adapter !== old }
        click(waitFor("高等数学"))
        // The area entry appears only after a lesson has been picked.
        waitUntil("the lesson picked") { view<android.view.View>(R.id.tvAdjustArea).isShown }
        click(R.id.tvAdjustArea)
        next()
        click(choose(waitFor("添加"), "第 4 周")); click("确定")
        waitUntil("the reasons") { find("Loading...") == null }  // 选择 is the empty field's hint, there before them
        click("选择"); click("病假")
        // The first tap asks for permissions, and once they are allowed a second tap opens the
        // picker.
        click(view<RecyclerView>(R.id.rvFiles).getChildAt(0))
        allowPermissions()
        click(view<RecyclerView>(R.id.rvFiles).getChildAt(0))
        pick(photo())
        type(R.id.edvRemark, "家中有事")
        click("下一步")
        next()
        // The preview shows the chosen week, reason and remark before anything is submitted.
        assertTrue(texts().containsAll(listOf("停课周次：", "[第4周]", "[BJ]病假", "家中有事")))
        click("提交申请"); click("确定")
        assertTrue(next() is StopRecordActivity)
        val s = stored().single()
        // The week is stored as [4], while the screen shows [第4周].
        assertEquals(listOf("[4]", "高等数学", "[BJ]病假", "家中有事"), listOf(s.stopWeekNumber, s.courseName, s.adjustReason, s.remark))
        // The key of the uploaded picture is the text after mmkt-edu1/ in fileUrl.
        assertTrue(s.fileUrl!!.substringAfter("mmkt-edu1/") in OssEndpoints.objects)
        waitFor("课程：[MA101]高等数学")
    }

    @Test
    fun aTeacherFiltersHerStopRequestsAndRevokesAPendingOne() {
        synchronized(StubServer.lock) {
            // Copies the first stop through a JSON round trip, so that changing the copy leaves
            // the seeded stop as it was. Teacher 604 keeps the copy out of the 603 filter, and
            // checkStatus 1 makes it the pending request, in week [8].
            ScheduleEndpoints.stops.add(StubServer.gson.fromJson(StubServer.gson.toJson(ScheduleEndpoints.stops.first()), ScheduleEndpoints.Stop::class.java)
                .apply { stopCourseTeacherId = 604; checkStatus = 1; stopWeekNumber = "[8]"; createTime = System.currentTimeMillis() })
        }
        stopScreen()
        // checkStatus is read again after the revoke, and it must be 4.
        revokeThePendingRequest("停课记录", listOf("发起申请", "停课周次：", "[第8周]", "[BJ]病假")) { stored().single().checkStatus }
    }
}
