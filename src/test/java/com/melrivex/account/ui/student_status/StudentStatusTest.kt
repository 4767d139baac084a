/*
 * Tests the student-status (学籍信息) screens. A student edits sections behind a password check and
 * sends them together with 提交审核, and a teacher sees the same record read-only. Each test may first
 * change the server's archive, switches or class records through records, which holds
 * StubServer.lock. It then drives the UI and finally reads the stored review request or the screen
 * to see what was sent or offered. Time-window and instructor rules decide whether 修改 is offered
 * at all, and whether the server takes the review.
 */
package com.melrivex.account.ui.student_status

import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import com.melrivex.account.utils.UserRepository
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ArchiveEndpoints
import stubs.ManageEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest

class StudentStatusTest : AppTest() {

    /**
     * Runs [block] under StubServer.lock and returns its result; every read or change of the
     * endpoint records here goes through it.
     */
    private fun <T> records(block: () -> T): T = synchronized(StubServer.lock) { block() }

    /** The text field of an InputItem row. */
    private fun field(id: Int): EditText = view<ViewGroup>(id).children.filterIsInstance<EditText>().first()

    /** The student's own status: 我的 → 学籍信息 → password check, as the personal centre opens it. */
    private fun openOwnStatus(login: Boolean = true) {
        // Login is skipped when the caller is already back on home, as after the review decision.
        if (login) loginAs("13800000001")
        click(waitFor("我的"))
        click("学籍信息")
        // The password check dialog takes the password in its edtPhone field.
        type(R.id.edtPhone, "stu123456")
        click(R.id.acBtnOK)
        next()
        // The record has arrived once any text starts with 可修改.
        waitUntil("the record") { texts().any { it.startsWith("可修改") } }
    }

    /** Changes the bank card number on 银行卡 and comes back to the status screen. */
    private fun changeBankCard() {
        click("银行卡")
        next()
        click(waitFor("修改"))
        // The card number field is found by its current value and then overwritten.
        type(view("6222020200000001"), "6222020200000099")
        click("保存")
        // Leaving the bank card screen returns to the status screen, where the change waits for
        // 提交审核.
        back()
    }

    @Test
    fun aStudentChangesThePersonalInfoAndSubmitsItForReview() {
        openOwnStatus()
        click("个人信息")
        next()
        waitFor("李明")
        click("修改")
        type(view("liming@example.com"), "li.ming@example.com")
        click("上传学籍照片")
        click("确定")
        allowPermissions()
        click("上传学籍照片")
        pick(photo())
        // Waits until the picker has returned to StuUserInfoActivity before submitting.
        waitUntil("the photo") { screen is StuUserInfoActivity }
        click("提交")
        // After 提交, 修改 is the only one of the two buttons left, so the edit has closed.
        assertEquals(listOf("修改"), texts().filter { it == "修改" || it == "提交" })
        click("修改")                                     // a second edit, cancelled, leaves the submitted one
        type(view("li.ming@example.com"), "lm@example.com")
        click("取消")
        back()
        click("提交审核")
        click("确定")
        // A class is picked before confirming. The stored review is then checked to be addressed
        // to instructor 2001 and still pending, with auditStatus 0.
        click(waitFor("2023级英语组合班"))
        click(R.id.acBtnOK)
        waitFor("修改申请正在审核中")
        val review = records { ArchiveEndpoints.reviews.single { it.userInfoId == 1001L } }
        assertEquals(2001L, review.instructorId)
        assertEquals(0, review.auditStatus)
        // The photo URL in the request must point to an object held by OssEndpoints, keyed by the
        // part after /mmkt-edu1/.
        val photo = review.request.getAsJsonObject("sysPersonalInformationBO").get("schoolRecordPhoto").asString
        assertTrue(records { OssEndpoints.objects[photo.substringAfter("/mmkt-edu1/")] } != null)
        assertTrue(review.snapshot!!.contains("""{"field":"email","fieldName":"email","update":true,"value":"li.ming@example.com"}"""))
        // while the review is pending (reloaded) the change shows and nothing can be edited
        waitUntil("the pending review") { UserRepository.userData.waitUserInfo.value != null }
        click("个人信息")
        next()
        waitFor("li.ming@example.com")
        // While the review is pending, the submitted email shows and no 修改 is offered.
        assertEquals(null, find("修改"))
        back()
        back()
        // User 2001 rejects the review with a reason; 审核提示 must then show that reason and the
        // reviewer's name.
        records { ArchiveEndpoints.decide(review, false, "邮箱与登记不符", 2001) }
        openOwnStatus(login = false)
        click(waitFor("审核提示"))
        assertTrue(texts().any { it.contains("不通过原因：邮箱与登记不符") && it.contains("审核人：王芳/王芳") })
    }

    @Test
    fun familyBankAndHouseholdChangesGoToTheOnlyInstructor() {
        // Dropping the class record with dept 5003 leaves a single instructor, so no class is
        // picked at submission and the review still goes to 2001.
        records { ManageEndpoints.inClass.removeIf { it.deptId == 5003L } }
        openOwnStatus()
        click("家庭成员")
        next()
        click(waitFor("新增"))
        next()
        // The third child of the relation row opens its picker.
        click(view<ViewGroup>(R.id.cvRelation).getChildAt(2))
        click("母亲")
        type(field(R.id.cvName), "王梅")
        click("保存")                                     // refused without a unit, then saved with one
        type(field(R.id.cvUnit), "杭州第一医院")
        click("保存")
        waitUntil("the new member") { texts().any { it.contains("王梅") } }
        back()
        changeBankCard()
        click("其他信息")
        next()
        click("修改")                                     // a pick that is cancelled is dropped
        click("农业户口")
        click("非农业户口")
        click("取消")
        // view fails if 农业户口 is absent, so this shows that the cancelled pick kept the old value.
        view("农业户口")
        click("修改")
        click("农业户口")
        click("非农业户口")
        click("保存")
        back()
        click("提交审核")
        click("确定")
        waitFor("修改申请正在审核中")
        val req = records { ArchiveEndpoints.reviews.single { it.userInfoId == 1001L } }.let { assertEquals(2001L, it.instructorId); it.request }
        // The request carries the whole family list (the existing 李强, then the new 王梅), the edited
        // card number, and household type 1 for the 非农业户口 pick.
        assertEquals(listOf("李强", "王梅"), req.getAsJsonArray("sysFamilyMemberBOS").map { it.asJsonObject.get("userName").asString })
        assertEquals("6222020200000099", req.getAsJsonObject("sysBankCardInformationBO").get("bankCardNumber").asString)
        assertEquals(1, req.getAsJsonObject("sysOtherInformationBO").get("natureHouseholdRegistration").asInt)
    }

    @Test
    fun aTeacherSeesTheStudentsStatusReadOnly() {
        loginAs("13800000002")
        // The teacher opens the student's status by route with userInfoId 1001.
        open("/account/StudentStatusMainActivity", "userInfoId" to 1001L)
        // the bank card and then the family come with requests of their own, after the record
        waitUntil("the record with its family") { UserRepository.userData.oldStuInfo.value?.familyMemberBOS != null }
        // Each row is paired with text it must show. Multi-word texts are split on spaces and
        // every word must appear, so 2023010101 工学 计算机类 needs all three.
        mapOf(R.id.tvUserInfo to "330106200503120011", R.id.tvStudentStatusInfo to "2023010101 工学 计算机类", R.id.tvEnrollmentInfo to "杭州第二中学",
            R.id.acOtherClass to "2023级英语组合班", R.id.acBank to "6222020200000001").forEach { (row, shown) ->
            click(row)
            next()
            waitUntil(shown) { shown.split(" ").all { s -> texts().any { it.contains(s) } } }
            assertEquals(null, find("修改"))
            back()
        }
        click("家庭成员")
        next()
        // The family list shows 李强 but offers no 新增.
        assertTrue(texts().any { it.contains("李强") } && find("新增") == null)
    }

    @Test
    fun aRequiredFieldLeftEmptyKeepsTheFormOpen() {
        records {
            // Clears nationId and the household type in record 1001 and adds a field rule for
            // natureHouseholdRegistration, so both forms open with a required field empty.
            ArchiveEndpoints.archive(1001)!!.sections.getAsJsonObject("sysPersonalInformationBO").remove("nationId")
            ArchiveEndpoints.archive(1001)!!.sections.getAsJsonObject("sysOtherInformationBO").remove("natureHouseholdRegistration")
            ArchiveEndpoints.fieldRules.add(ArchiveEndpoints.FieldRule(101, 0, "natureHouseholdRegistration", 1, 1))
        }
        openOwnStatus()
        click("个人信息")
        next()
        waitFor("李明")
        // 修改 builds the 民族 list from the nations, a request of their own
        waitUntil("the nations") { (screen as StuUserInfoActivity).viewModel.nationList.value != null }
        click("修改")
        click("提交")
        // Checked without waiting, since the refusal comes straight from the form.
        assertEquals("存在必填项未填写", toast())
        // The third child of 民族's row opens the nation picker.
        click((view("民族").parent as ViewGroup).getChildAt(2))
        click("回族")
        click("提交")
        // Once 回族 is picked, 提交 closes the edit and disappears.
        assertEquals(null, find("提交"))
        back()
        click("其他信息")
        next()
        click("修改")
        click("保存")
        // view fails if 保存 is gone, so this shows that the refused save kept the form open.
        view("保存")
        click(view<ViewGroup>(R.id.cvOther).getChildAt(2))
        click("非农业户口")
        click("保存")
        assertEquals(null, find("保存"))
    }

    @Test
    fun outsideTheTimeWindowNothingCanBeChanged() {
        // The first switch's end time is moved so that the record opens outside its change window.
        records { ArchiveEndpoints.switches.first().endTime = 1_000_000_000_000 }
        openOwnStatus()
        click("银行卡")
        next()
        waitFor("6222020200000001")
        assertEquals(null, find("修改"))
    }

    @Test
    fun withoutAnInstructorNothingCanBeChanged() {
        // With no class record for 1001, the status screen shows the no-instructor notice and no
        // section offers 修改.
        records { ManageEndpoints.inClass.removeIf { it.userInfoId == 1001L } }
        openOwnStatus()
        assertTrue(texts().any { it.endsWith("\n暂无辅导员，无法提交修改") })
        click("银行卡")
        next()
        waitFor("6222020200000001")
        assertEquals(null, find("修改"))
    }

    @Test
    fun aSchoolThatNeedsNoInstructorTakesTheChangeWithoutOne() {
        records {
            ManageEndpoints.inClass.removeIf { it.userInfoId == 1001L }
            // auditProcess 1 with noInstructor 1 lets the change go in without an instructor, so
            // the review is stored with a null instructorId.
            ArchiveEndpoints.switches.first().apply { auditProcess = 1; noInstructor = 1 }
        }
        openOwnStatus()
        changeBankCard()
        click("提交审核")
        click("确定")
        waitFor("修改申请正在审核中")
        assertEquals(null, records { ArchiveEndpoints.reviews.single { it.userInfoId == 1001L }.instructorId })
    }

    @Test
    fun theServerRefusesAChangeOnceTheWindowHasClosed() {
        openOwnStatus()
        changeBankCard()
        // The window closes only after the card is edited, so the refusal can come only from the
        // server at submission.
        records { ArchiveEndpoints.switches.first().endTime = 1_000_000_000_000 }
        click("提交审核")
        click("确定")
        click(waitFor("2023级英语组合班"))
        click(R.id.acBtnOK)
        waitUntil("the refusal") { toast() == "当前不在档案修改时间内" }
        // No review is stored, and the submit button is enabled again for another try.
        assertTrue(records { ArchiveEndpoints.reviews.none { it.userInfoId == 1001L } } && view<android.widget.Button>(R.id.btnSubmit).isEnabled)
    }
}
