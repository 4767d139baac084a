/*
 * Drives the exam screens for a teacher and a student and checks the application records kept in
 * ExamEndpoints. Three top-level helpers are shared with ExamRulesTest: myExam() logs in with the
 * first student account and opens 我的考试, and submit() taps 报名 on a form and waits until that
 * activity is destroyed. latest() returns ExamEndpoints.latest for an application type and seat
 * while holding StubServer.lock. In these tests, state 0 follows an application and state 3
 * follows a cancel.
 */
package com.norroza.examination_manage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ExamEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest

/** Taps 报名 on the application form and waits until it has closed (its result handed back to the list). */
internal fun AppTest.submit(form: Activity) {
    click(view("报名", form))
    // Polls isDestroyed, so callers can read the records and the list as soon as this returns. A
    // form that never closes fails the wait.
    waitUntil("the form to close") { form.isDestroyed }
}

/** The latest application (type 0 make-up, 1 deferred) for a seat, in the server's records. */
internal fun latest(type: Int, seat: Long) = synchronized(StubServer.lock) { ExamEndpoints.latest(type, seat) }

/** Logs in as student 李明 and opens 我的考试 from the home grid. */
internal fun AppTest.myExam(): Activity {
    loginAs("13800000001")
    click(waitFor("我的考试"))
    return next()
}

/** The exam jobs, each from the home grid (or a message) through the real screens and the stand-in server. */
class ExamTest : AppTest() {

    @Test
    fun aTeacherSeesTheHallsAndStudentsOfHerInvigilationPatrolAndInClassTests() {
        loginAs("13800000002")
        click(waitFor("考务安排"))
        val plan = next()
        assertEquals("主监考", (inRow(waitFor("主校区 第一教学楼 101"), R.id.ivStatus) as TextView).text.toString())
        click("主校区 第一教学楼 101")
        next()
        waitFor("李明/李明")
        waitFor("学号：2023010101")
        back()
        click(view("巡考", plan))
        // The patrol row showing 考堂数：2 opens a list with halls 201 and 202.
        click(inRow(waitFor("考堂数：2", plan), R.id.btnPost))
        next()
        waitFor("主校区 第二教学楼 202")
        click(inRow(waitFor("主校区 第二教学楼 201"), R.id.btnPost))
        next()
        waitFor("李明/李明")
        back()
        // The two backs leave the student list and the hall list and return to the plan.
        back()
        click(view("随堂考", plan))
        click(inRow(waitFor("[JV201]Java程序设计", plan), R.id.btnPost))
        next()
        waitFor("李明/李明")
    }

    @Test
    fun aStudentSeesHerExamTimetableAndInClassTests() {
        myExam()
        click("考试安排")
        val plan = next()
        assertEquals("座位号：12", (inRow(waitFor("操作系统[CS201]"), R.id.tvTxt4) as TextView).text.toString())
        assertEquals(View.VISIBLE, inRow(waitFor("高等数学[MA101]"), R.id.tvStatus).visibility)
        click(view("随堂考", plan))
        waitFor("Java程序设计[JV201]")
        waitFor("实训楼305")
    }

    @Test
    fun aStudentAppliesForAMakeUpExamCancelsAppliesAgainAndSeesTheHistory() {
        myExam()
        click("补考申请")
        val list = next()
        click(inRow(waitFor("高等数学[MA101]"), R.id.tvDetails))
        val form = next()
        // Compared after trim, so spaces around 无需缴费 do not matter.
        waitUntil("the fee notice") { texts().any { it.trim() == "无需缴费" } }
        submit(form)
        // The applied course must leave the 待报名 list, and its record must start at state 0.
        waitUntil("the row to leave the list") { find("高等数学[MA101]", list) == null }
        assertEquals(0, latest(0, 303)!!.state)
        click(view("已报名", list))
        click(inRow(waitFor("高等数学[MA101]", list), R.id.tvCancel))
        click(waitFor("确定", list))
        waitUntil("the cancel") { toast() == "已取消报名" }
        // Cancelling sets that seat's latest record to 3. The course then shows under 待报名 again,
        // and a new application is back at 0.
        assertEquals(3, latest(0, 303)!!.state)
        click(view("待报名", list))
        click(inRow(waitFor("高等数学[MA101]", list), R.id.tvDetails))
        submit(next())
        waitUntil("the new application") { latest(0, 303)!!.state == 0 }
        click(view("已报名", list))
        click(inRow(waitFor("高等数学[MA101]", list), R.id.tvDetails))
        next()
        waitFor("[MA101]高等数学")
        // The history must list the pending application before the cancelled one, i.e. newest
        // first.
        assertEquals(listOf("待审核", "取消报名"), texts().filter { it == "待审核" || it == "取消报名" })
    }

    @Test
    fun aStudentAppliesToDeferAnExamWithAProofCancelsItAndSeesTheHistory() {
        myExam()
        click("缓考申请")
        val list = next()
        click(inRow(waitFor("操作系统[CS201]"), R.id.tvReApply))
        val form = next()
        click("报名")
        // The first tap is refused because no attachment has been added.
        assertEquals("请上传附件资料", toast())
        type("备注", "发烧住院")
        // Reads child 0 of the attachment list afresh on each call instead of holding one view.
        val add = { form.findViewById<RecyclerView>(R.id.rvList).getChildAt(0) }
        click(add())
        allowPermissions(form)
        // The tap is repeated after permissions are allowed; only then is a photo picked.
        click(add())
        pick(photo())
        submit(form)
        val a = latest(1, 311)!!
        assertEquals(0 to "发烧住院", a.state to a.remake)
        // The stored url's key after mmkt-edu1/ must exist in OssEndpoints.objects, so the photo
        // was uploaded as part of the application.
        assertTrue(synchronized(StubServer.lock) { OssEndpoints.objects.containsKey(a.url!!.substringAfter("mmkt-edu1/")) })
        click(view("已报名", list))
        click(inRow(waitFor("操作系统[CS201]", list), R.id.tvCancel))
        click(waitFor("确定", list))
        waitUntil("the cancel") { latest(1, 311)!!.state == 3 }
        click(inRow(waitFor("操作系统[CS201]", list), R.id.tvDetails))
        next()
        waitFor("[CS201]操作系统")
        waitFor("附件资料：")
        waitFor("取消报名")
    }

    @Test
    fun aDeferralResultMessageOpensItsApprovalHistory() {
        loginAs("13800000001")
        click(waitFor("消息"))
        click(waitFor("考务消息"))
        next()
        click(waitFor("课程名称：高等数学"))
        next()
        waitFor("证明材料不清晰")
        // The approval history must show 通过 before 未通过.
        assertEquals(listOf("通过", "未通过"), texts().filter { it == "通过" || it == "未通过" })
    }
}
