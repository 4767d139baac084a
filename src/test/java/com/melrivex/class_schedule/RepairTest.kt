/*
 * Applies for, checks conflicts on, and revokes make-up lessons (补课) as teacher 王芳 against the
 * stub schedule server. applyOn carries the shared form steps up to the confirmation screen and
 * returns the list activity, so a test can check that submitting leads back to it. The tests read
 * stored requests through stored() or add lessons to the stub under StubServer.lock.
 */
package com.melrivex.class_schedule

import android.app.Activity
import com.melrivex.class_schedule.ui.ac.RepairListActivity
import com.melrivex.class_schedule.widget.LabelInputItem
import com.zendeza.android.common_lib.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ScheduleEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Make-up lessons (补课) from the home tile: applying for one, tracking and revoking the requests. */
class RepairTest : AppTest() {
    /**
     * Takes a copy under the lock so assertions don't iterate the rows while the stub server
     * thread writes them.
     */
    private fun stored() = synchronized(StubServer.lock) { ScheduleEndpoints.repairs.rows.toList() }

    /** 补课 for MA101 on [day] at 08:00, 45 minutes, in 教学楼A102 in week 5, up to its confirmation; returns the list. */
    private fun applyOn(day: String): Activity {
        loginAs("13800000002")
        click(waitFor("补课"))
        // Kept so callers can later check that submitting returns to this list screen.
        val list = next()
        click(waitFor("课程：[MA101]高等数学\n班级：2023级软件技术1班"))
        next()
        waitFor("王芳")
        type(view<LabelInputItem>(R.id.cvLessonTime).input, "45")
        click(R.id.cvDate)
        // The three wheels set day, hour and minute, here day, 08 and 00.
        view<WheelView>(R.id.wvDate1).setCenterItem(day); view<WheelView>(R.id.wvDate2).setCenterItem("08"); view<WheelView>(R.id.wvDate3).setCenterItem("00")
        click("确定")
        click(R.id.cvPlace)
        click(waitFor("教室")); click(waitFor("主校区")); click(waitFor("教学楼A102")); click("确定")
        click(choose(view(R.id.cvWeek), "第 5 周")); click("确定")
        click("下一步")
        next()
        return list
    }

    @Test
    fun aTeacherAppliesForAMakeUpLesson() {
        val list = applyOn("星期六")
        assertTrue(texts().containsAll(listOf("补课时间：", "星期六 08:00", "[第5周]")))
        click("提交申请")
        click(waitFor("没有冲突，确定提交补课申请吗？").let { view("确定") })
        waitUntil("back on the list") { screen === list }
        val r = stored().last()
        // Fields are applyState, weekNumber (a string), dayWeek, time1 and sectionTime. 星期六 is day
        // 6, 08:00 is 28,800,000 ms, and 45 is the entered minutes.
        assertEquals(listOf(0, "5", 6, 28_800_000L, 45), listOf(r.applyState, r.weekNumber, r.dayWeek, r.time1, r.sectionTime))
        assertEquals(listOf(102), r.places.map { it.classroomId })
    }

    @Test
    fun aClashIsListedUnderItsKindWithItsWeekAndDay() {
        applyOn("星期六")
        // meanwhile the course gets a lesson of its own in that room at that time
        synchronized(StubServer.lock) { ScheduleEndpoints.lessons.add(ScheduleEndpoints.Lesson(9, 31, 6, 1, 1, 102)) }
        click("提交申请")
        waitFor("补课冲突")
        // Each kind of clash names week 5, Saturday and the span 08:00~08:45, which is the start
        // plus the 45 entered minutes.
        assertEquals("教学场地冲突：\n主校区-教学楼A102 第5周 星期六 08:00~08:45\n\n教师冲突：\n[王芳] 第5周 星期六 08:00~08:45\n\n" +
            "学生冲突：\n源节点学生 第5周 星期六 08:00~08:45", texts().first { it.startsWith("教学场地冲突") }.trim())
    }

    @Test
    fun aTeacherFiltersHerMakeUpRequestsAndRevokesAPendingOne() {
        loginAs("13800000002")
        click(waitFor("补课"))
        next()
        click(waitFor("补课记录"))
        val list = next()
        waitFor("课程：[MA101]高等数学\n班级：2023级软件技术1班")
        // Switches the status filter from 全部 to 待审批, leaving only the pending request.
        click("全部"); click("待审批")
        click(waitFor("课程：[MA101]高等数学\n班级：2023级软件技术1班"))
        next()
        waitFor("待审批")
        assertTrue(texts().containsAll(listOf("发起申请", "补课周次：", "[第6周]", "星期六 08:00~09:40")))
        click("撤销"); click("确定")
        waitFor("已撤销")
        // After revoking, the single stored request has applyState 3.
        assertEquals(3, stored().single().applyState)
        assertTrue(back() === list)
        // With the 待审批 filter still set, the revoked request drops off and the list is empty.
        waitFor("暂无数据")
    }
}
