/*
 * Covers the practice-link and graduation-design screens for a student and a teacher, reached from
 * the 实践环节 home tile or from the message list. It checks the PracticeEndpoints and OssEndpoints
 * records that each action changes. practice() logs in and opens the tile, and tab() waits until
 * the bottom TabLayout has the requested tab before tapping it. pickType() switches the task
 * list's type picker away from 军训, the type shown first. records() wraps each read or edit of the
 * records in StubServer.lock. Every test runs on a screen 1000dp high.
 */
package com.norroza.practice_link

import android.Manifest
import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.OssEndpoints
import stubs.PracticeEndpoints
import stubs.StubServer
import testsupport.AppTest
import java.io.File

/** Practice links and graduation design (issue 11): from the home tile and from messages, against the stand-in server. */
@Config(qualifiers = "h1000dp")
class PracticeTest : AppTest() {
    private val student = "13800000001"
    private val teacher = "13800000002"

    private fun practice(phone: String) {
        loginAs(phone)
        click(waitFor("实践环节"))
        next()
    }

    private fun tab(i: Int) {
        // getTabAt(i) returns null for an index at or past tabCount, so the wait comes before it.
        waitUntil("the tabs") { view<TabLayout>(R.id.tbBottom).tabCount > i }
        click(view<TabLayout>(R.id.tbBottom).getTabAt(i)!!.view)
    }

    /** The practice type picker of the task list, once the first list (军训), which the list asks for twice, is in. */
    private fun pickType(name: String) {
        waitFor("环节：[JX01]军事训练")
        // The first list is asked for twice; waiting for both answers keeps the type change from
        // racing them.
        waitForAnswers()
        click("军训")
        click(waitFor(name))
    }

    /** The student's internship evidence, from the task list's 查看实习证明. */
    private fun studentsEvidence() {
        practice(student)
        pickType("实习")
        click(waitFor("查看实习证明"))
        next()
    }

    /**
     * Generic, so the block can return a filtered list or a count read while the lock is held.
     */
    private fun <T> records(block: () -> T): T = synchronized(StubServer.lock) { block() }

    /**
     * Opens the message list with classification 4, written as JSON by hand rather than through
     * GsonUtil.
     */
    private fun messages() = open("/main/msgList", "msgType" to """{"classification":4,"classificationName":"实践环节"}""")

    @Test
    fun studentSeesTasksAndTheirDetails() {
        practice(student)
        pickType("课程设计")
        click(waitFor("环节：[KS01]移动应用开发课程设计"))
        next()
        waitFor("需求分析与原型设计")
        view("校园二手交易App")
        assertTrue(texts().any { it.startsWith("完成需求分析") })
    }

    @Test
    fun studentUploadsEvidence() {
        practice(student)
        pickType("实习")
        click(waitFor("上传实习证明"))
        // The current screen is kept so the picker closing can be detected by identity.
        val list = screen
        click(view<RecyclerView>(R.id.rvPic).getChildAt(0))
        allowPermissions()
        // the picker's own prompt (photos, on API 33+), allowed before as a user would
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        click(view<RecyclerView>(R.id.rvPic).getChildAt(0))
        pick(photo("proof.jpg"))
        waitUntil("the picker to close") { screen === list }
        click("确定")
        waitUntil("the upload") { find("上传实习证明") == null }
        // Exactly one certificate must exist for arrangement 4 and user 1001. Its fileUrl key
        // after /mmkt-edu1/ must then be found in OssEndpoints.objects.
        val files = records { PracticeEndpoints.certificates.filter { it.arrangementsId == 4L && it.userInfoId == 1001L } }
        assertEquals(1, files.size)
        assertTrue(records { OssEndpoints.objects.containsKey(files[0].fileUrl.substringAfter("/mmkt-edu1/")) })
    }

    @Test
    fun studentWithdrawsEvidence() {
        studentsEvidence()
        click(waitFor("撤销上传"))
        type("请输入原因", "协议页码不全")
        click("确定")
        waitUntil("the withdrawal") { toast() == "success" }
        // After one withdrawal, the assertion expects two certificate records carrying this
        // reason.
        assertEquals(2, records { PracticeEndpoints.certificates.count { it.revokeReason == "协议页码不全" } })
    }

    @Test
    fun studentDownloadsEvidence() {
        studentsEvidence()
        click(inRow(waitFor("实习日志.docx"), R.id.tvDownload))
        allowPermissions()
        click(inRow(waitFor("实习日志.docx"), R.id.tvDownload))
        // The expected path is the public Downloads directory, then a folder named after the
        // package, then the file name. The toast must show that path, and the file's bytes must
        // equal the stored object private/seed-log.docx.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${app.packageName}/实习日志.docx")
        waitUntil("the download") { toast() == file.path }
        assertArrayEquals(records { OssEndpoints.objects["private/seed-log.docx"] }, file.readBytes())
    }

    @Test
    fun teacherSeesTaskStudentsAndAStudentsEvidence() {
        practice(teacher)
        pickType("实习")
        click(waitFor("环节：[SX01]顶岗实习"))
        next()
        click(waitFor("参与学生："))
        click(inRow(waitFor("李明"), R.id.tvTxt6))
        next()
        waitFor("实习协议(盖章).pdf")
        // A teacher viewing a student's evidence gets no 撤销上传 action.
        assertEquals(null, find("撤销上传"))
    }

    @Test
    fun studentWithdrawsAndChoosesATopic() {
        practice(student)
        tab(1)
        waitFor("题目名称：校园导航小程序设计")
        waitForAnswers()  // the topics are asked for twice
        click(inRow(view("题目名称：校园导航小程序设计"), R.id.tvOperation))
        click("确定")
        waitUntil("the withdrawal") { find("退选") == null }
        click(inRow(waitFor("题目名称：智能排课系统的设计与实现"), R.id.tvOperation))
        click("确定")
        waitFor("退选")
        // Afterwards the student holds exactly one selection, title 42. The earlier topic was
        // therefore dropped and only the new one added.
        assertEquals(listOf(42L), records { PracticeEndpoints.selections.filter { it.userInfoId == 1001L }.map { it.titleId } })
    }

    @Test
    fun teacherTracksAndWithdrawsAnEnteredTopic() {
        practice(teacher)
        tab(1)
        click(waitFor("题目名称：基于深度学习的垃圾分类识别"))
        next()
        click(waitFor("取消"))
        type("请输入原因", "题目范围过大")
        click("确定")
        waitFor("题目范围过大")
        // The teacher's cancel with a reason must leave topic 43 with approvalState 3.
        assertEquals(3, records { PracticeEndpoints.topics.first { it.titleId == 43L }.approvalState })
    }

    @Test
    fun studentSeesDefenceAndItsStudents() {
        practice(student)
        tab(2)
        click(waitFor("答辩地点：实训楼A301"))
        next()
        waitFor("校园导航小程序设计")
        view("王芳")
        view("李明")
    }

    @Test
    fun teacherSeesTheDefencesHeSitsOn() {
        practice(teacher)
        tab(2)
        waitFor("答辩地点：实训楼A301")
    }

    @Test
    fun approvalNoticeOpensFromItsMessage() {
        loginAs(student)
        messages()
        click(waitFor("题目名称：校园导航小程序设计"))
        next()
        waitFor("教务处 陈老师")
        view("已通过")
    }

    @Test
    fun topicChangeNoticeOpensFromItsMessage() {
        loginAs(student)
        messages()
        click(waitFor("你的毕业设计选题已变更"))
        next()
        waitFor("变更前")
        assertTrue(texts().containsAll(listOf("智能排课系统的设计与实现", "变更后", "校园导航小程序设计")))
    }

    // ---- rules ----

    @Test
    fun evidenceNeedsAPictureAndWithdrawingNeedsAReason() {
        practice(student)
        pickType("实习")
        click(waitFor("上传实习证明"))
        click("确定")
        // The empty upload here, and the withdrawal without a reason below, are both refused. The
        // records keep their 4 certificates, with only 1 flagged as revoked.
        assertEquals("请至少选择一张附件图片", toast())
        click(waitFor("查看实习证明"))
        next()
        click(waitFor("撤销上传"))
        click("确定")
        assertEquals("请输入原因", toast())
        assertEquals(4, records { PracticeEndpoints.certificates.count() })
        assertEquals(1, records { PracticeEndpoints.certificates.count { it.revokeFlag == 1 } })
    }

    @Test
    fun aSecondOrAFullTopicIsRefused() {
        practice(student)
        tab(1)
        click(inRow(waitFor("题目名称：智能排课系统的设计与实现"), R.id.tvOperation))
        click("确定")
        // First refusal: the student already holds a topic. The selections are then cleared
        // straight in the records, so the next refusal can only be that the topic is full.
        waitUntil("the refusal") { toast() == "你已选择题目，请先退选" }
        records { PracticeEndpoints.selections.removeIf { it.userInfoId == 1001L } }
        click(inRow(waitFor("题目名称：企业门户网站改版"), R.id.tvOperation))
        click("确定")
        waitUntil("the refusal") { toast() == "该题目可选人数已满" }
        // Neither refusal may leave a selection for user 1001.
        assertEquals(0, records { PracticeEndpoints.selections.count { it.userInfoId == 1001L } })
    }

    @Test
    fun theGraduationDesignTypeListsTheStudentsTopicAndWhoChoseIt() {
        practice(student)
        pickType("毕业设计")
        click(waitFor("题目名称：校园导航小程序设计"))
        next()
        click(waitFor("已选学生："))
        waitFor("李明")
    }

    @Test
    fun aTopicToChooseShowsWhoChoseIt() {
        practice(student)
        tab(1)
        click(waitFor("题目名称：校园导航小程序设计"))
        next()
        click(waitFor("已选学生："))
        waitFor("李明")
    }
}
