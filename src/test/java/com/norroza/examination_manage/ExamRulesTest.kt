/*
 * Checks the timing, fee and status rules of exam applications. Each test edits the ExamEndpoints
 * rules, tasks or halls under StubServer.lock, then drives the same screens a student uses. at()
 * formats an epoch time as yyyy-MM-dd HH:mm:ss, and exam dates and start times are cut from that
 * string. Each case is therefore set a whole number of hours before or after now. myExam, submit
 * and latest come from ExamTest.kt in the same package.
 */
package com.norroza.examination_manage

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.ExamEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.text.SimpleDateFormat
import java.util.Date

/** The rules exam applications rest on: the window and deadline a round publishes, the fee proof, applying again, filters. */
class ExamRulesTest : AppTest() {
    private val hour = 3_600_000L
    /**
     * JUnit creates a new instance for each test, so now is fixed at that test's start. The
     * one-hour margins leave room for the test's own running time.
     */
    private val now = System.currentTimeMillis()
    /**
     * Uses the JVM's default time zone; for now + hour, take(10) gives the date and substring(11,
     * 16) gives the HH:mm.
     */
    private fun at(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ms))
    /**
     * Runs block while holding StubServer.lock, so these edits do not interleave with other reads
     * or writes under the same lock.
     */
    private fun edit(block: () -> Unit) = synchronized(StubServer.lock, block)
    /**
     * A getter, so each use looks up the type 0 rule again; any use after that rule has been
     * removed would throw.
     */
    private val makeUp get() = ExamEndpoints.rules.first { it.type == 0 }
    private fun task(id: Long) = ExamEndpoints.tasks.first { it.examTaskId == id }

    /** Opens 补考申请 from [my] and taps 报名 on the free MA101 make-up exam; returns the list. */
    private fun tapMakeUp(my: Activity): Activity {
        click(view("补考申请", my))
        val list = next()
        click(inRow(waitFor("高等数学[MA101]"), R.id.tvDetails))
        return list
    }

    @Test
    fun theMakeUpFormOpensOnlyWithARuleInsideItsWindowAndBeforeTheDeadline() {
        val my = myExam()
        // A window that opens an hour from now is too early.
        edit { makeUp.startTime = at(now + hour) }
        tapMakeUp(my)
        assertEquals("尚未开始报名", toast())
        // A window that closed an hour ago is too late.
        edit { makeUp.startTime = at(now - 2 * hour); makeUp.endTime = at(now - hour) }
        tapMakeUp(my)
        assertEquals("报名已结束", toast())
        edit {
            makeUp.endTime = at(now + 24 * hour)
            // The window is open, but noApplyTime 2 with the exam one hour away puts the exam
            // inside the closed span, so the tap is still refused.
            makeUp.noApplyTime = 2
            task(1302).apply { date = at(now + hour).take(10); start = at(now + hour).substring(11, 16) }
        }
        tapMakeUp(my)
        assertEquals("已截止报名时间", toast())
        // The refused tap must not start a form.
        assertNull(peekNext())
        edit { ExamEndpoints.rules.removeIf { it.type == 0 } }
        click(view("补考申请", my))
        next()
        // With no type 0 rule left, the list screen reports the missing rule once it loads.
        waitUntil("the missing rule") { toast() == "未获取到报名时段" }
    }

    @Test
    fun theServerRefusesAnApplicationSentAfterTheWindowClosed() {
        val list = tapMakeUp(myExam())
        val form = next()
        // The window closes only after the form is open, so the refusal comes from the server on
        // submit. No application for seat 303 is stored, and the row stays in the list.
        edit { makeUp.endTime = at(now - hour) }
        submit(form)
        assertEquals("报名已结束", toast())
        assertNull(latest(0, 303))
        waitFor("高等数学[MA101]", list)
    }

    @Test
    fun aMakeUpExamWithAFeeShowsItAndNeedsTheProofOfPayment() {
        // payOrNot 1 with amount 80.0 makes the form show the fee. Submitting without proof of
        // payment is refused, and no record is made.
        edit { task(1302).apply { payOrNot = 1; needSubmit = 0; amount = 80.0 } }
        tapMakeUp(myExam())
        next()
        waitFor("缴费金额：80.0元")
        click("报名")
        assertEquals("请上传缴费凭证", toast())
        assertNull(latest(0, 303))
    }

    @Test
    fun onlyARejectedApplicationCanBeAppliedForAgain() {
        click(view("补考申请", myExam()))
        val list = next()
        click(view("已报名", list))
        click(inRow(waitFor("C语言程序设计[CS102]", list), R.id.tvReApply))
        submit(next())
        waitUntil("the new application") { latest(0, 304)!!.state == 0 }
        // The re-applied row must show cancel and hide re-apply.
        waitUntil("the pending row") { inRow(view("C语言程序设计[CS102]", list), R.id.tvCancel).visibility == View.VISIBLE }
        assertEquals(View.GONE, inRow(waitFor("C语言程序设计[CS102]", list), R.id.tvReApply).visibility)
    }

    @Test
    fun theStatusFilterAndTheCourseSearchNarrowTheAppliedList() {
        click(view("补考申请", myExam()))
        val list = next()
        click(view("已报名", list))
        click(waitFor("全部", list))
        click(waitFor("待审核", list))
        // Filtering to 待审核 drops the CS102 row but keeps EN102. The course search for 数学 then
        // drops EN102 as well.
        waitUntil("the filter") { find("C语言程序设计[CS102]", list) == null }
        waitFor("大学英语[EN102]", list)
        type(view("课程", list), "数学")
        waitUntil("the search") { find("大学英语[EN102]", list) == null }
    }

    @Test
    fun aDeferralClosesTheHoursBeforeTheExamThatTheRoundSets() {
        edit {
            // The type 1 rule gets a two-hour closed span before hall 201's exam, which is set an
            // hour away, so the deferral tap is refused.
            ExamEndpoints.rules.first { it.type == 1 }.noApplyTime = 2
            ExamEndpoints.halls.first { it.examTimetableId == 201L }.apply { date = at(now + hour).take(10); start = at(now + hour).substring(11, 16) }
        }
        click(view("缓考申请", myExam()))
        next()
        click(inRow(waitFor("操作系统[CS201]"), R.id.tvReApply))
        assertEquals("已截止报名时间", toast())
        assertNull(peekNext())
    }
}
