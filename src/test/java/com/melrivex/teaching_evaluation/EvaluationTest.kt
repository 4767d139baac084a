/*
 * Runs the teaching-evaluation flows for a student and a teacher. It checks the answers stored in
 * EvaluationEndpoints.answers, filtered by evaluator and course. boxes() walks the current
 * screen's whole view tree and collects every CheckBox, so options are found by their text.
 * received() logs in as the teacher, opens the received-evaluations screen and returns it for the
 * tests that read averages or paging.
 */
package com.melrivex.teaching_evaluation

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.EvaluationEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Teaching evaluation: a student's and a teacher's evaluations, and what a teacher received. */
@Config(qualifiers = "h1600dp")
class EvaluationTest : AppTest() {

    /**
     * Depth-first and recursive: a view that is neither a CheckBox nor a ViewGroup contributes an
     * empty list.
     */
    private fun boxes(v: View = screen.window.decorView): List<CheckBox> =
        if (v is CheckBox) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { boxes(g.getChildAt(it)) } }.orEmpty()

    /**
     * Returns answers in record order, e.g. listOf("B", "B", "B") means three stored answers by
     * evaluator 1001 for course 101.
     */
    private fun answers(who: Long, course: Long) =
        synchronized(StubServer.lock) { EvaluationEndpoints.answers.filter { it.evaluatorId == who && it.courseId == course }.map { it.answer } }

    private fun received(): android.app.Activity {
        loginAs("13800000002")
        click(waitFor("教学评价"))
        next()
        click("我收到的评价")
        return next()
    }

    @Test
    fun aStudentAnswersEveryQuestionAndTheCourseLeavesTheWaitingList() {
        loginAs("13800000001")
        click(waitFor("教学评价"))
        val list = next()
        click(waitFor("去评价"))
        next()
        // Twelve boxes and, later, three stored B answers fit three questions of four options
        // each.
        waitUntil("the questions") { boxes().size == 12 }
        click("提交")
        assertEquals("还有题目未选择，请全部选择后再提交", toast())
        // The incomplete submit is refused before anything reaches the records.
        assertEquals(listOf<String>(), answers(1001, 101))
        boxes().filter { it.text == "B" }.forEach { click(it) }
        click("提交")
        // Returning to the list is checked by identity against the activity captured earlier.
        waitUntil("the evaluation to be stored") { screen === list }
        assertEquals(listOf("B", "B", "B"), answers(1001, 101))
        // After the reload, two rows must read 已评价.
        waitUntil("the list to reload") { texts(list).count { it == "已评价" } == 2 }
        click(view<View>(R.id.tvType, list))
        click("未评价")
        waitUntil("the waiting list") { "程序设计基础[CS101]" !in texts(list) }
        assertTrue(texts(list).contains("软件项目实训[CS201]"))
    }

    @Test
    fun aTeacherEvaluatesAColleagueFromTheEvaluationMainScreen() {
        loginAs("13800000002")
        click(waitFor("教学评价"))
        next()
        click("教师教学评价")
        val list = next()
        click(waitFor("去评价"))
        next()
        waitUntil("the question") { boxes().size == 4 }
        click(boxes().first { it.text == "A" })
        click("提交")
        waitUntil("the evaluation to be stored") { screen === list }
        assertEquals(listOf("A"), answers(2001, 104))
    }

    @Test
    fun outsideTheRoundsTimeACourseCannotBeEvaluated() {
        loginAs("13800000001")
        click(waitFor("教学评价"))
        next()
        waitFor("去评价")
        click(R.id.tvRounds)
        click("2024-2025学年期中学生评教")
        waitFor("请在评价时间内评价")
        assertNull(find("去评价"))
    }

    @Test
    fun aTeacherReadsTheEvaluationsReceivedAndTheirAveragesPerQuestion() {
        received()
        waitFor("12.50")
        assertTrue(texts().containsAll(listOf("程序设计基础[CS101]", "软件项目实训[CS201]", "0.00")))
        click("查看")
        next()
        waitFor("总得分：9.00\n平均得分：4.50")
        assertTrue(texts().any { it.endsWith("平均总得分：12.50") })
    }

    @Test
    fun receivedEvaluationsLoadTheNextPageAtTheEndOfTheList() {
        synchronized(StubServer.lock) {
            val round = EvaluationEndpoints.rounds.first { it.id == 1 }
            // Adds 120 courses, ids 1001 to 1120, to round 1. The first page holds 100 rows and
            // the final count is 122, so the round lists 2 courses besides the added ones.
            round.courseIds = round.courseIds + (1001L..1120L)
            (1001L..1120L).forEach { EvaluationEndpoints.courses.add(EvaluationEndpoints.Course(it, "X$it", "选修课$it", 1, "理论课", 2001, "王芳")) }
        }
        received()
        val rv = screen.findViewById<RecyclerView>(R.id.rvList)
        waitUntil("the first page") { rv.adapter!!.itemCount == 100 }
        // Scrolls to row 99, the last one loaded, before picking the round again. The wait then
        // expects all 122 rows.
        rv.scrollToPosition(99)
        idle()
        click(R.id.tvRounds)
        click("2024-2025学年第一学期学生评教")
        waitUntil("the second page") { rv.adapter!!.itemCount == 122 }
    }
}
