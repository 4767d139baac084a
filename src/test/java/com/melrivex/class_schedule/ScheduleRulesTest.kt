/*
 * Tests the rules the schedule jobs rest on against ScheduleEndpoints, logged in as teacher
 * 13800000002. week(n) waits for the table to show its starting week 3 and keeps a reference to
 * its adapter. It then switches weeks through the week selector and waits for a different adapter
 * instance, which marks week n's lessons as loaded. Server data is changed under StubServer.lock
 * before logging in, so the screens read the changed data.
 */
package com.melrivex.class_schedule

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.ui.message.data.MessageType
import com.zendeza.android.common_lib.utils.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ScheduleEndpoints
import stubs.StubServer
import testsupport.AppTest

/** The rules the schedule jobs rest on: what can be picked, the server's clash check, the forms' required parts, the notices' requests. */
class ScheduleRulesTest : AppTest() {
    private fun week(n: Int) {
        // The adapter is null until the first week's lessons arrive, and comparing against it
        // before then would let the later wait pass at once.
        waitUntil("week 3") { find("第3周") != null && view<RecyclerView>(R.id.rvTable).adapter != null }
        val old = view<RecyclerView>(R.id.rvTable).adapter
        click("第3周"); click("$n")
        // This is an identity comparison: a new adapter is set for each loaded week.
        waitUntil("week $n's lessons") { view<RecyclerView>(R.id.rvTable).adapter !== old }
    }

    @Test
    fun aLessonThatHasStartedOrHasARequestPendingCannotBePicked() {
        // Maps Calendar's DAY_OF_WEEK (Sunday 1 to Saturday 7) onto Monday 1 to Sunday 7. For
        // example, Sunday gives (1+5)%7+1 = 7 and Monday gives (2+5)%7+1 = 1.
        val today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7 + 1
        synchronized(StubServer.lock) {
            // Marks the first stop as pending (checkStatus 1). It also adds period 0, running
            // 00:00 to 00:01, with a lesson for today in it, so that lesson has already started
            // whenever the test runs.
            ScheduleEndpoints.stops.first().checkStatus = 1
            ScheduleEndpoints.periods.add(ScheduleEndpoints.Period(101, 0, "第0节", "00:00", "00:01"))
            ScheduleEndpoints.lessons.add(ScheduleEndpoints.Lesson(9, 33, today, 0, 1, 201))
        }
        loginAs("13800000002")
        click(waitFor("调课"))
        next()
        week(3)
        // Column today-1 is today's column, and its first cell is the period-0 lesson.
        click((view<RecyclerView>(R.id.rvTable).getChildAt(today - 1) as android.view.ViewGroup).findViewById<RecyclerView>(R.id.rvParent).getChildAt(0))
        waitUntil("the refusal") { toast() == "课程已开始，不能申请" }
        week(4)
        click(waitFor("高等数学"))
        // In week 4, 高等数学 has the pending request, so it is refused and no 调区域 option is offered.
        waitUntil("the refusal") { toast() == "该课程存在待审核的调课或停课申请" }
        assertEquals(null, find("调区域"))
    }

    @Test
    fun theServerRefusesAMoveOntoATimeItsStudentsAreTaught() {
        loginAs("13800000002")
        click(waitFor("调课"))
        next()
        week(4)
        click(waitFor("高等数学"))
        click(waitFor("调时间"))
        next()
        week(5)
        // Column 2 is Wednesday of week 5, and its first cell is 08:00, a time when the lesson's
        // students are taught elsewhere.
        click((view<RecyclerView>(R.id.rvTable).getChildAt(2) as android.view.ViewGroup).findViewById<RecyclerView>(R.id.rvParent).getChildAt(0))
        click(waitFor("下一步"))
        next()
        // 选择 is shown as a hint before the reasons load, so the test first waits for Loading... to
        // go.
        waitUntil("the reasons") { find("Loading...") == null }
        click("选择"); click("公务出差"); click("下一步")
        next()
        click("提交申请"); click("确定")
        waitFor("调课冲突")
        assertTrue(texts().any { it.startsWith("学生冲突：\n第5周  星期三 08:00~08:45") })
        // Only the seeded adjust of teacher 604 remains, so the refused move stored nothing.
        assertEquals(listOf(604), synchronized(StubServer.lock) { ScheduleEndpoints.adjusts.map { it.adjustCourseTeacherId } })
    }

    @Test
    fun theFormsAskForTheirRequiredPartsInOrder() {
        loginAs("13800000002")
        click(waitFor("调课"))
        next()
        week(4)
        click(waitFor("高等数学"))
        click(waitFor("调区域"))
        next()
        waitUntil("the reasons") { find("Loading...") == null }
        click(waitFor("下一步"))
        // Each 下一步 press raises the name of the first part still missing.
        assertEquals("调课周次", toast())
        click("添加")
        // Weeks can be added only after a teaching place has been set.
        assertEquals("请先修改教学场地", toast())
        click("修改教学场地"); click(waitFor("教室")); click(waitFor("主校区")); click(waitFor("教学楼A102")); click("确定")
        click(choose(view("添加"), "第 4 周")); click("确定")
        click("下一步")
        assertEquals("调课原因", toast())
        // Two backs return to the screen that offers 补课.
        back(); back()
        click(waitFor("补课"))
        next()
        click(waitFor("课程：[MA101]高等数学\n班级：2023级软件技术1班"))
        next()
        click(waitFor("下一步"))
        assertEquals("教学场地", toast())
        // The place cannot be chosen before a make-up time is set.
        click(R.id.cvPlace)
        assertEquals("补课时间", toast())
    }
}
