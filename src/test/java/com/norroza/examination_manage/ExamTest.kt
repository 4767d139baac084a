package com.norroza.examination_manage

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.ExamEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.io.File
import java.util.Base64

/** The view [id] of the list row that shows [text] on [a]. */
internal fun AppTest.inRow(text: String, id: Int, a: Activity = screen): View {
    var v = waitFor(text, a)
    while (v.parent !is RecyclerView) v = v.parent as View
    return v.findViewById(id)
}

/** After [done] finished with a result, hands it to [caller] (until AppTest has this; asked in requests.md). */
internal fun AppTest.returnResult(done: Activity, caller: Activity) {
    waitUntil("${done.javaClass.simpleName} to finish") { done.isFinishing }
    shadowOf(caller).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    idle()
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
        synchronized(StubServer.lock) { for ((id, n) in listOf(1011L to "赵磊", 1012L to "孙丽")) stubs.ArchiveEndpoints.archives.add(StubServer.gson.fromJson("""{"userInfoId":$id,"sections":{"sysPersonalInformationBO":{"userName":"$n","fullName":"$n"},"sysStudentStatusInformationBO":{"studentNumber":"20230101$id"}}}""", stubs.ArchiveEndpoints.Archive::class.java)) }
        loginAs("13800000002")
        click(waitFor("考务安排"))
        val plan = next()
        assertEquals("主监考", (inRow("主校区 第一教学楼 101", R.id.ivStatus) as TextView).text.toString())
        click("主校区 第一教学楼 101")
        next()
        waitFor("李明/李明")
        waitFor("学号：2023010101")
        click(view("巡考", plan))
        repeat(30) { idle(); Thread.sleep(100) }
        println("PLAN " + texts(plan) + " " + plan.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpPage).currentItem)
        click(inRow("考堂数：2", R.id.btnPost, plan))
        next()
        waitFor("主校区 第二教学楼 202")
        click(inRow("主校区 第二教学楼 201", R.id.btnPost))
        next()
        waitFor("李明/李明")
        click(view("随堂考", plan))
        click(inRow("[JV201]Java程序设计", R.id.btnPost, plan))
        next()
        waitFor("李明/李明")
    }

    @Test
    fun aStudentSeesHerExamTimetableAndInClassTests() {
        myExam()
        click("考试安排")
        val plan = next()
        waitFor("操作系统[CS201]")
        assertEquals("座位号：12", (inRow("操作系统[CS201]", R.id.tvTxt4) as TextView).text.toString())
        assertEquals(View.VISIBLE, inRow("高等数学[MA101]", R.id.tvStatus).visibility)
        click(view("随堂考", plan))
        waitFor("Java程序设计[JV201]")
        waitFor("实训楼305")
    }

    @Test
    fun aStudentAppliesForAMakeUpExamCancelsAppliesAgainAndSeesTheHistory() {
        myExam()
        click("补考申请")
        val list = next()
        click(inRow("高等数学[MA101]", R.id.tvDetails))
        var form = next()
        waitUntil("the fee notice") { texts().any { it.trim() == "无需缴费" } }
        click("报名")
        returnResult(form, list)
        waitUntil("the row to leave the list") { find("高等数学[MA101]", list) == null }
        assertEquals(0, latest(0, 303)!!.state)
        click(view("已报名", list))
        click(inRow("高等数学[MA101]", R.id.tvCancel, list))
        click(waitFor("确定", list))
        waitUntil("the cancel") { latest(0, 303)!!.state == 3 }
        assertEquals("已取消报名", toast())
        click(view("待报名", list))
        click(inRow("高等数学[MA101]", R.id.tvDetails, list))
        form = next()
        click(waitFor("报名"))
        returnResult(form, list)
        waitUntil("the new application") { latest(0, 303)!!.state == 0 }
        click(view("已报名", list))
        click(inRow("高等数学[MA101]", R.id.tvDetails, list))
        next()
        waitFor("[MA101]高等数学")
        assertEquals(listOf("待审核", "取消报名"), texts().filter { it == "待审核" || it == "取消报名" })
    }

    @Test
    fun aStudentAppliesToDeferAnExamWithAProofCancelsItAndSeesTheHistory() {
        myExam()
        click("缓考申请")
        val list = next()
        click(inRow("操作系统[CS201]", R.id.tvReApply))
        val form = next()
        click("报名")
        assertEquals("请上传附件资料", toast())
        type("备注", "发烧住院")
        val add = { form.findViewById<RecyclerView>(R.id.rvList).getChildAt(0) }
        click(add())
        allowPermissions(form)
        click(add())
        pick(File(app.cacheDir, "proof.png").apply { writeBytes(Base64.getDecoder().decode(PNG)) })
        click(view("报名", form))
        returnResult(form, list)
        waitUntil("the application") { latest(1, 311)?.state == 0 }
        val url = latest(1, 311)!!.url!!
        assertEquals("发烧住院", latest(1, 311)!!.remake)
        assertTrue(synchronized(StubServer.lock) { OssEndpoints.objects.containsKey(url.substringAfter("mmkt-edu1/")) })
        click(view("已报名", list))
        click(inRow("操作系统[CS201]", R.id.tvCancel, list))
        click(waitFor("确定", list))
        waitUntil("the cancel") { latest(1, 311)!!.state == 3 }
        click(inRow("操作系统[CS201]", R.id.tvDetails, list))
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
        assertEquals(listOf("通过", "未通过"), texts().filter { it == "通过" || it == "未通过" })
    }

    companion object {
        /** A 4x4 PNG. */
        const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGPQqDgBRwzEcQA/UhaB575xBAAAAABJRU5ErkJggg=="
    }
}
