/*
 * Tests the 课表 tab for a student (13800000001) and for a teacher (13800000002). monday() reads the
 * text of the second cell in the top row, which holds Monday's date. lessons() keeps only the four
 * course names and sorts them, so their order on screen does not matter. turn() reads timesSet for
 * the fragment's classSchedule, taps an arrow, and waits for that count to grow, which marks the
 * week's lessons as arrived.
 */
package com.melrivex.class_schedule

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.class_schedule.ui.frg.ClassScheduleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

/** The timetable tab: the term's weeks, the week's lessons of a student and of a teacher, the day and lesson pop-ups. */
class TimetableTest : AppTest() {
    private fun monday() = ((view<RecyclerView>(R.id.rvTop).getChildAt(1) as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text.toString()
    private fun lessons() = texts().filter { it in listOf("高等数学", "大学英语", "数据结构", "体育") }.sorted()

    /** Taps the arrow [id] and waits for the new week's days and then its lessons, the second request of a change. */
    private fun turn(id: Int) {
        val lessons = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ClassScheduleFragment>().first().viewModel.classSchedule
        val answers = timesSet(lessons)
        click(id)
        waitUntil("the week's lessons") { timesSet(lessons) > answers }
    }

    @Test
    fun aStudentSeesTheWeeksLessonsMovesBetweenWeeksAndOpensADayAndALesson() {
        loginAs("13800000001")
        click("课表")
        waitFor("第3周")
        waitUntil("the lessons") { lessons().size == 4 }
        // Week 3 holds four lessons, with 高等数学 twice.
        assertEquals(listOf("大学英语", "数据结构", "高等数学", "高等数学"), lessons())
        val week3 = monday()
        repeat(2) { turn(R.id.ivRight) }
        waitFor("第5周")
        // In week 5 one 高等数学 is stopped, which leaves three lessons.
        waitUntil("week 5: Thursday's 高等数学 is stopped") { lessons() == listOf("大学英语", "数据结构", "高等数学") }
        assertTrue(monday() != week3)
        // Four turns to the left take week 5 back to week 1.
        repeat(4) { turn(R.id.ivLeft) }
        waitFor("第1周")
        // Computes week 1's Monday from the stub's calendar. The top row shows it as MM.dd, which
        // is why the next line takes substring(5) and replaces '-' with '.'.
        val day1 = java.text.SimpleDateFormat("yyyy-MM-dd").format(stubs.ScheduleEndpoints.run { day(cal(13), 1, 1) })
        waitUntil("week 1's days") { monday().startsWith(day1.substring(5).replace('-', '.')) }
        // Tapping the Monday cell opens that day's pop-up.
        click(view<RecyclerView>(R.id.rvTop).getChildAt(1))
        waitFor(day1 + "  星期一")
        assertTrue(texts().any { it.startsWith("课程名称：[MA101]高等数学\n任课教师：王芳\n上课节次：第1节、第2节\n上课时间：08:00~09:40") })
        click(R.id.ivCancel)
        click(view("数据结构"))
        assertTrue(texts().any { it.contains("[CS201]数据结构") && it.contains("第5节、第6节") && it.contains("实训楼B201") })
    }

    @Test
    fun aTeacherSeesTheLessonsSheTeaches() {
        loginAs("13800000002")
        click("课表")
        waitUntil("the lessons") { lessons().size == 3 }
        assertEquals(listOf("数据结构", "高等数学", "高等数学"), lessons())
    }
}
