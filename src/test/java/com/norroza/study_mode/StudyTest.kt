package com.norroza.study_mode

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norroza.study_mode.ui.ac.CourseSelectionMainActivity
import com.norroza.study_mode.ui.frg.RetakeLinkRecordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.OssEndpoints
import stubs.PracticeEndpoints
import stubs.StubServer
import stubs.StudyEndpoints
import testsupport.AppTest

/**
 * Course study (issue 12): selection, exemption and retake, from the home tiles and from messages, against the stand-in
 * server; then the rules these jobs rest on: windows, limits, required reasons, choices and proofs, what may be cancelled.
 */
@Config(qualifiers = "h1000dp")
class StudyTest : AppTest() {

    private fun <T> records(block: () -> T): T = synchronized(StubServer.lock) { block() }

    /** Waits for [text] and returns the button [id] of the list row that shows it. */
    private fun button(text: String, id: Int = R.id.btnSelect): View {
        shows(text)
        return inRow(find(text)!!, id)
    }

    /** Waits until [text] shows on the screen on top (which may change meanwhile). */
    private fun shows(text: String) = waitUntil("\"$text\"") { find(text) != null }

    private fun tile(name: String, phone: String = "13800000001") {
        loginAs(phone)
        click(waitFor(name))
        next()
    }

    /** Waits for the formal selection window, a request of its own that the 预选 tab does not show (正选 checks it). */
    private fun formalWindow() =
        waitUntil("the formal window") { (screen as CourseSelectionMainActivity).viewModel.formalSelectTime.value != null }

    /**
     * 已选课程 from the 选课 tile, once its terms and campuses (two requests of their own, which 换课 hands on) and the
     * list, which each of them asks for, have come.
     */
    private fun selected() {
        tile("选课")
        click("已选课程")
        next()
        waitForAnswers()
    }

    /** Opens the tab [i], once all it asks for has come (a retake tab asks for its list with each of the term and the campus). */
    private fun tab(i: Int) {
        waitUntil("the tabs") { view<TabLayout>(R.id.tbBottom).tabCount > i }
        click(view<TabLayout>(R.id.tbBottom).getTabAt(i)!!.view)
        waitForAnswers()
    }

    /** Picks a photo in the picture list [list] (its add cell first), allowing the permissions it asks for. */
    private fun attach(list: Int) {
        click(view<RecyclerView>(list).getChildAt(0))
        allowPermissions()
        click(view<RecyclerView>(list).getChildAt(0))
        pick(photo())
    }

    /** Opens 重修报名 once the records screen has its term (the one it hands on; the term's view shows before it). */
    private fun retakeRegistration() {
        waitUntil("the term") { screen.findViewById<android.widget.TextView>(R.id.tvTerms).text.isNotEmpty() }
        click("重修报名")
        next()
        waitFor("主校区")
        waitForAnswers()  // the records are asked for again as the term and the campus come
    }

    /** Picks the exemption reason [name] once the form has loaded the reasons (its loading dialog is gone). */
    private fun reason(name: String) {
        waitUntil("the reasons") { roots().size == 1 }
        click("请选择免修原因")
        click(waitFor(name))
    }

    private fun stored(url: String?) = records { OssEndpoints.objects.containsKey(url.orEmpty().substringAfter("/mmkt-edu1/")) }

    private fun messages() = open("/main/msgList", "msgType" to """{"classification":3,"classificationName":"选课消息"}""")

    @Test
    fun studentPreSelectsAndChoosesCourses() {
        tile("选课")
        waitUntil("the pre-selection window") { inRow(view("课程：[FI101]影视赏析"), R.id.btnSelect).isEnabled }
        click(button("课程：[FI101]影视赏析"))
        click("确定")
        waitUntil("the pre-selection") { toast() == "预选成功" }
        formalWindow()
        click(view<View>(R.id.fabBtn))
        waitFor("课程：[MU101]音乐欣赏")
        click("一键正选")
        click("确定")
        waitFor("共3门课程，正选成功2门，失败1门")
        assertEquals(listOf(71L, 72L, 74L, 75L, 76L), records { StudyEndpoints.choices.filter { it.userInfoId == 1001L }.map { it.teachTaskId } })
    }

    @Test
    fun studentDropsAndQuitsCourses() {
        selected()
        click(button("课程：[AR101]书法鉴赏"))
        click("确定")
        waitUntil("the drop") { find("课程：[AR101]书法鉴赏") == null }
        click(button("课程：[PE101]体育"))
        type("请输入", "与训练时间冲突")
        click("确定")
        waitUntil("the quit application") { (inRow(view("课程：[PE101]体育"), R.id.btnSelect) as android.widget.TextView).text == "退课待审核" }
        val mine = records { StudyEndpoints.choices.filter { it.userInfoId == 1001L } }
        assertEquals(listOf(71L, 72L), mine.map { it.teachTaskId })
        assertEquals("与训练时间冲突", mine[0].quitReason)
    }

    @Test
    fun studentChangesClass() {
        selected()
        click(button("课程：[CS301]数据库原理", R.id.btnChange))
        type("请输入", "周一上午有实习")
        click("确定")
        next()
        click(button("课序号：2", R.id.tvTxt1))
        click("提交")
        click("确定")
        shows("换课待审核")
        assertEquals(73L, records { StudyEndpoints.choices.first { it.teachTaskId == 72L && it.userInfoId == 1001L }.changeTo })
    }

    @Test
    fun teacherSeesTeachingTasks() {
        tile("选课", "13800000002")
        click(waitFor("课程：[FI101]影视赏析"))
        next()
        waitFor("王芳")
        assertTrue(texts().containsAll(listOf("周三 9-10节", "第一教学楼101", "0/20")))
    }

    @Test
    fun studentAppliesForCourseExemption() {
        tile("免修")
        click(button("课程：[CS301]数据库原理"))
        next()
        reason("已修读同类课程")
        type("备注", "专升本前已修")
        click("提交")
        waitUntil("the list to reload") { !inRow(view("课程：[CS301]数据库原理"), R.id.btnSelect).isEnabled }
        val e = records { StudyEndpoints.exemptions.last() }
        assertEquals(listOf<Any>(72L, 2L, 1), listOf(e.teachTaskId, e.exemptionReasonId, e.checkStatus))
    }

    @Test
    fun studentAppliesForLinkExemptionWithAttachment() {
        tile("免修")
        tab(1)
        click(button("环节：[JX01]军事训练"))
        next()
        reason("身体原因")
        attach(R.id.rvList)
        click("提交")
        waitUntil("the list to reload") { !inRow(view("环节：[JX01]军事训练"), R.id.btnSelect).isEnabled }
        val e = records { StudyEndpoints.linkExemptions.last() }
        assertEquals(1L, e.arrangementsId)
        assertTrue(stored(e.fileUrl))
        click("免修记录")                                  // and cancelled from its record
        next()
        tab(1)
        click(waitFor("环节：[JX01]军事训练"))
        next()
        click(waitFor("撤销"))
        click("确定")
        waitUntil("the cancel") { records { e.checkStatus } == 4 }
    }

    @Test
    fun studentSeesAndCancelsExemptionRecord() {
        tile("免修")
        click("免修记录")
        next()
        click(waitFor("课程：[PE101]体育"))
        next()
        waitFor("省队集训")
        click("撤销")
        click("确定")
        shows("课程：[PE101]体育")
        assertEquals(4, records { StudyEndpoints.exemptions.first { it.exemptionStudentApplyId == 401L }.checkStatus })
    }

    @Test
    fun exemptionResultsOpenFromTheirMessages() {
        loginAs("13800000001")
        messages()
        click(waitFor("课程：体育"))
        next()
        waitFor("发起申请")
        back()
        click(waitFor("环节：军事训练"))
        next()
        waitFor("未附医院证明")
        view("腿伤")
    }

    @Test
    fun studentRegistersForRetakesAndCancels() {
        tile("重修")
        retakeRegistration()
        click(button("[EN101]大学英语"))
        click("确定")
        waitUntil("the registration") { find("[EN101]大学英语  已报名") != null }
        click(button("[MA101]高等数学  已报名"))
        click("确定")
        waitUntil("the cancel") { toast() == "取消成功" }
        tab(1)
        click(button("[KS01]移动应用开发课程设计 \n"))
        click(waitFor("校园二手交易App"))
        click("确定")
        waitFor("[KS01]移动应用开发课程设计  已报名 \n校园二手交易App")
        assertEquals(listOf(1L, 4L, 5L, 3L, 6L), records { StudyEndpoints.expenses.map { it.reEnrollmentId } })
        assertEquals(31L, records { StudyEndpoints.expenses.last().dataId })
    }

    @Test
    fun studentPaysARetakeFeeAndSeesTheFeeRecords() {
        tile("重修")
        click(button("课程：[CS201]数据结构", R.id.tvTxt2))
        next()
        waitFor("已缴重修费240元")
        view("缴费凭证无误")
        back()
        tab(1)
        waitFor("[BS01]毕业设计")
        val linkRecords = (screen as FragmentActivity).supportFragmentManager.fragments.first { it is RetakeLinkRecordFragment }
        type(linkRecords.requireView().findViewById<View>(R.id.edtSearch), "认识")     // the link records' own search
        waitUntil("the search") { find("[SX02]认识实习") != null && find("[BS01]毕业设计") == null }
        click(button("[SX02]认识实习"))
        attach(R.id.rvList)
        click("提交")
        waitUntil("the payment") { records { StudyEndpoints.expenses.first { it.reEnrollmentExpenseId == 503L }.auditStatus } == 1 }
        assertTrue(stored(records { StudyEndpoints.payments.last().attachments }))
    }

    @Test
    fun studentChoosesRetakeClassAndTopic() {
        tile("重修")
        click("重修选课")
        next()
        waitForAnswers()  // the classes are asked for with the campus, and again once the terms have come
        click(button("课序号：2"))
        click("确定")
        waitUntil("the class") { (inRow(view("课序号：2"), R.id.btnSelect) as android.widget.TextView).text == "取消重修" }
        tab(1)
        click(button("环节：[004]毕业设计"))
        next()
        click(button("题目名称：智能排课系统的设计与实现"))
        waitFor("取消重修")
        val e = records { StudyEndpoints.expenses.filter { it.reEnrollmentExpenseId in listOf(501L, 504L) }.map { it.choice } }
        assertEquals(listOf(33L, 42L), e)
        assertTrue(records { PracticeEndpoints.selections.any { it.userInfoId == 1001L && it.titleId == 42L } })
    }

    @Test
    fun retakeResultOpensFromItsMessage() {
        loginAs("13800000001")
        messages()
        click(waitFor("重修审核结果"))
        next()
        waitFor("课程：[CS201]数据结构")
    }

    // ---- rules ----

    @Test
    fun selectionKeepsToTheLimitsAndWindows() {
        records { StudyEndpoints.periods.first().run { preLimit = 2; formalSelectionEnd = "2024-08-31 23:59:59" } }
        tile("选课")
        waitUntil("the pre-selection window") { inRow(view("课程：[FI101]影视赏析"), R.id.btnSelect).isEnabled }
        click(button("课程：[FI101]影视赏析"))
        click("确定")
        waitUntil("the refusal") { toast() == "预选课程已达上限2门" }
        formalWindow()
        click(view<View>(R.id.fabBtn))
        click(button("课程：[MU101]音乐欣赏"))
        assertEquals("不在选课时间内", toast())
        assertEquals(listOf(75L, 77L), records { StudyEndpoints.pre.filter { it.userInfoId == 1001L }.map { it.teachTaskId } })
        assertEquals(3, records { StudyEndpoints.choices.count { it.userInfoId == 1001L } })
    }

    @Test
    fun quittingNeedsAReasonAndChangingAClass() {
        selected()
        click(button("课程：[PE101]体育"))
        click("确定")
        waitUntil("the refusal") { toast() == "请填写退课原因" }
        click(button("课程：[CS301]数据库原理", R.id.btnChange))
        type("请输入", "周一上午有实习")
        click("确定")
        next()
        waitFor("课序号：2")
        click("提交")
        assertEquals("请选择要换的课程", toast())
        assertNull(records { StudyEndpoints.choices.firstOrNull { it.quitStatus != null || it.changeStatus != null } })
    }

    @Test
    fun exemptionNeedsAReasonAndOnlyPendingOnesAreCancelled() {
        tile("免修")
        waitUntil("the course list") { !inRow(view("课程：[PE101]体育"), R.id.btnSelect).isEnabled }
        click(button("课程：[CS301]数据库原理"))
        next()
        waitFor("请选择免修原因")
        click("提交")
        assertEquals("请选择免修原因", toast())
        back()
        click("免修记录")
        next()
        tab(1)
        click(waitFor("环节：[JX01]军事训练"))
        next()
        click(waitFor("未附医院证明"))
        assertNull(find("确定吗？"))
        assertEquals(listOf(1, 3), records { listOf(StudyEndpoints.exemptions.single().checkStatus, StudyEndpoints.linkExemptions.single().checkStatus) })
    }

    @Test
    fun retakeRegistrationKeepsToItsWindowAndPayingNeedsAProof() {
        records { StudyEndpoints.retakeTimes.first().signUpEndTime = "2024-08-31 23:59:59" }
        tile("重修")
        tab(1)
        click(button("[SX02]认识实习"))
        click("提交")
        assertEquals("请上传缴费凭证", toast())
        retakeRegistration()
        click(button("[EN101]大学英语"))
        click("确定")
        waitUntil("the refusal") { toast() == "不在报名时间内" }
        assertEquals(listOf(501L, 502L, 503L, 504L), records { StudyEndpoints.expenses.map { it.reEnrollmentExpenseId } })
        assertEquals(0, records { StudyEndpoints.expenses.first { it.reEnrollmentExpenseId == 503L }.auditStatus })
    }
}
