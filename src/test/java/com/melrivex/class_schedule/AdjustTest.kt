/*
 * Drives the lesson-adjustment (调课) flow as teacher 王芳 through the UI and checks what the stub
 * schedule server stores. A few helpers carry the shared steps: pickMondayLesson logs in and picks
 * the source lesson, week switches the shown week and waits for the new adapter, cell finds a
 * target slot, and reasonAndNext fills in the reason. Each test then submits one kind of request
 * (new place, new time, or swap) and reads it back through stored(). The helpers must run in the
 * order the screens appear, because each next() takes the newly opened activity.
 */
package com.melrivex.class_schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.ui.ac.AdjustApprovedDetailsActivity
import com.melrivex.class_schedule.ui.ac.AdjustDateActivity
import com.melrivex.class_schedule.ui.ac.AdjustRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ScheduleEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.text.SimpleDateFormat

/** Adjusting a lesson (调课) from the home tile: a new place, a new time, a swap; the server's checks; the stored request. */
class AdjustTest : AppTest() {
    /**
     * Copies the requests under the stub's lock and drops those whose adjustCourseTeacherId is
     * 604, so each test's single() matches only the request it created.
     */
    private fun stored() = synchronized(StubServer.lock) { ScheduleEndpoints.adjusts.filter { it.adjustCourseTeacherId != 604 } }

    /** Shows week [n] in the (source or target) timetable and waits for its days. */
    private fun week(n: Int) {
        // The picker still shows 第3周 here, so its click below opens the week choice.
        waitUntil("week 3") { find("第3周") != null && view<RecyclerView>(R.id.rvTable).adapter != null }
        // Showing a week replaces the adapter, so the old one is kept to tell when the new week
        // has arrived.
        val old = view<RecyclerView>(R.id.rvTable).adapter
        click("第3周")
        click("$n")
        // The Monday header of week n reads as the MM.dd date from ScheduleEndpoints.day, a line
        // break, then 一.
        waitFor(SimpleDateFormat("MM.dd").format(ScheduleEndpoints.run { day(cal(13), n, 1) }) + "\n一")
        // Without this wait the next cell() call could read the previous week's rows.
        waitUntil("week $n's lessons") { view<RecyclerView>(R.id.rvTable).adapter !== old }
    }

    /** 王芳 picks her Monday 高等数学 of week [n] on the adjust screen. */
    private fun pickMondayLesson(n: Int = 4) {
        loginAs("13800000002")
        click(waitFor("调课"))
        next()
        week(n)
        click(waitFor("高等数学"))
    }

    /** The cell of period [row] (from 0) of [day] (1 Monday) in the target timetable. */
    private fun cell(day: Int, row: Int) =
        (view<RecyclerView>(R.id.rvTable).getChildAt(day - 1) as ViewGroup).findViewById<RecyclerView>(R.id.rvParent).getChildAt(row)

    /**
     * The reason list loads asynchronously, and 选择 only offers 公务出差 once it has loaded.
     */
    private fun reasonAndNext() {
        waitUntil("the reasons") { find("Loading...") == null }
        click("选择")
        click("公务出差")
        click("下一步")
        next()
    }

    @Test
    fun aTeacherMovesALessonToAnotherPlace() {
        pickMondayLesson()
        click(waitFor("调区域"))
        next()
        waitUntil("the reasons") { find("Loading...") == null }  // 修改教学场地 works once they have come
        click("修改教学场地")
        click(waitFor("教室")); click(waitFor("主校区")); waitFor("教学楼A102")
        // Going back to the campus level and confirming leaves no room selected, which must be
        // refused.
        click("教室   >"); click(waitFor("主校区").let { view("确定") })   // back up to the campuses: a campus is no place
        assertEquals("请选择教学场地", toast())
        click("主校区"); click(waitFor("教学楼A102"))
        click("确定")
        // The form's week is set to week 4, the week of the lesson picked above.
        click(choose(view("添加"), "第 4 周")); click("确定")
        reasonAndNext()
        click("提交申请"); click("确定")
        assertTrue(next() is AdjustRecordActivity)
        val a = stored().single()
        // The four values are type, checkStatus, sourceTeachTaskId and adjustReasonId, for a 调区域
        // request with reason 公务出差.
        assertEquals("3 1 31 1", "${a.type} ${a.checkStatus} ${a.sourceTeachTaskId} ${a.adjustReasonId}")
        assertEquals(listOf(4), a.sourceWeeks)
        // Both course-time entries of the moved lesson must point to room 102.
        assertEquals(listOf(102, 102), a.sourceAfter!!.courseTimeList.map { it.placeId })
    }

    @Test
    fun aTeacherMovesALessonToAFreeTime() {
        pickMondayLesson()
        click(waitFor("调时间"))
        next()
        week(4)
        // Column 3 is Wednesday and row 2 is the third period; dayWeek 3 is checked below.
        click(cell(3, 2))
        click(waitFor("下一步"))
        assertTrue(next() is AdjustDateActivity)
        click(choose(waitFor("添加"), "第 4 周")); click("确定")
        reasonAndNext()
        click("提交申请"); click("确定")
        // This dialog appears only after the server's conflict check comes back clean. The 确定
        // clicked is the dialog's own button, looked up once the message is showing.
        click(waitFor("没有冲突，确定提交调课申请吗？").let { view("确定") })
        assertTrue(next() is AdjustRecordActivity)
        val a = stored().single()
        assertEquals(listOf(1, 1, 3), listOf(a.type, a.checkStatus, a.sourceAfter!!.dayWeek))
        assertEquals(listOf(4), a.sourceWeeks)
        assertEquals(listOf(36000000L, 39300000L), a.sourceAfter!!.courseTimeList.map { it.startTime })
    }

    /**
     * 王芳 swaps her Monday 高等数学 of week [from] with her Tuesday 数据结构 of week [to] (the week is picked on the
     * form only within one week) and the server stores the swap with both weeks.
     */
    private fun swap(from: Int, to: Int) {
        pickMondayLesson(from)
        click(waitFor("调时间"))
        next()
        week(to)
        // Column 2 is Tuesday and row 4 the fifth period, where 数据结构 sits.
        click(cell(2, 4))
        click(waitFor("下一步"))
        next()
        // The week choice is offered only for a same-week swap. For swap(8, 9) the weeks come from
        // the two picked lessons instead.
        if (from == to) { click(choose(waitFor("添加"), "第 $from 周")); click("确定") }
        reasonAndNext()
        click("提交申请"); click("确定")
        click(waitFor("没有冲突，确定提交调课申请吗？").let { view("确定") })
        assertTrue(next() is AdjustRecordActivity)
        val a = stored().single()
        // Type 2 marks a swap. Its source and target tasks are 31 (高等数学) and 33 (数据结构).
        assertEquals(listOf(2, 31, 33), listOf(a.type, a.sourceTeachTaskId, a.targetTeachTaskId))
        assertEquals(listOf(listOf(from), listOf(to)), listOf(a.sourceWeeks, a.targetWeeks))
    }

    @Test
    fun aTeacherSwapsTwoOfHerLessons() = swap(4, 4)

    @Test
    fun aTeacherSwapsHerLessonWithOneOfTheNextWeek() = swap(8, 9)

    @Test
    fun aTeacherFiltersHerRequestsSeesTheStepsAndRevokesAPendingOne() {
        synchronized(StubServer.lock) {
            val a = ScheduleEndpoints.adjusts.first()
            // Adds request 605 as a pending one for week 6 with reason [BJ]病假. It reuses the times
            // of the first seeded request so the record screen has lessons to show.
            ScheduleEndpoints.adjusts.add(ScheduleEndpoints.Adjust(605, 1, 1, 13, 1, 2001, System.currentTimeMillis(), 0, 1, 2, "[BJ]病假", "",
                sourceTeachTaskId = 31, sourceWeeks = listOf(6), source = a.source, sourceAfter = a.sourceAfter))
        }
        loginAs("13800000002")
        click(waitFor("调课"))
        next()
        // The lambda reads the stored status after revoking, and stored() leaves exactly this
        // added request.
        revokeThePendingRequest("调课记录", listOf("发起申请", "调课原因：", "[BJ]病假", "第6周")) { stored().single().checkStatus }
    }

    @Test
    fun anAdjustMessageOpensTheAdjustmentItNames() {
        loginAs("13800000002")
        click("消息")
        click(waitFor("教学安排"))
        next()
        click(waitFor("调课通知"))
        assertTrue(next() is AdjustApprovedDetailsActivity)
        // The target time is awaited first. The source time, course and week are asserted once the
        // details have loaded.
        waitFor("星期二 08:00~09:40")
        assertTrue(texts().containsAll(listOf("[MA101]高等数学", "星期一 08:00~09:40", "第2周")))
    }
}
