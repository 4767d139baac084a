/*
 * Drives the home screen's app grid and school-notice block through the real UI, then checks which
 * activity each tap starts. tiles() taps every laid-out grid child in turn and pairs its label
 * with the simple class name of the activity that tap started. Each login is therefore compared as
 * one whole label-to-screen map. The notice test also reads HomeEndpoints.noticeReads under
 * StubServer.lock to confirm that the tap was recorded as a read.
 */
package com.melrivex.edu.admin.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.ui.school_notice.SchoolNoticeDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.HomeEndpoints
import stubs.StubServer
import testsupport.AppTest

/** HomeFragment: the app grid by permission codes and role, the banner, the school-notice block. */
class HomeGridTest : AppTest() {

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call sees only what
     * was started since the previous call. It gives null when nothing was started.
     */
    private fun opened() = shadowOf(app).nextStartedActivity?.component?.className?.substringAfterLast('.')

    /** Each tile's name and the screen a tap on it opens. */
    private fun tiles(): Map<String, String?> {
        val grid = view<RecyclerView>(R.id.rvApp)
        // Only children the RecyclerView has laid out are read, so a tile off screen would be
        // missing from the map. associate keeps the last entry when a label repeats.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.name).text.toString() to click(it).let { opened() }
        }
    }

    @Test
    fun theTilesFollowTheCodesAndTheRoleAndEachOpensTheRouteOfTheTable() {
        loginAs("13800000001")
        assertEquals(true, view<View>(R.id.ivImg).isShown)
        assertEquals(mapOf("我的成绩" to "MyScoreActivity", "教学评价" to "WaitEvaluationActivity", "我的考试" to "MyExamActivity",
            "选课" to "CourseSelectionMainActivity", "重修" to "RebuildRecordActivity", "免修" to "ExemptionMainActivity",
            "实践环节" to "PracticeLinkMainActivity", "学生手册" to "StudentHandbookActivity"), tiles())
        loginAs("13800000002")
        assertEquals(mapOf("班级管理" to "ClassManageActivity", "教学评价" to "EvaluationMainActivity", "考务安排" to "ExaminationPlanActivity",
            "选课" to "TeacherSelectedActivity", "重修" to "RebuildRecordActivity", "免修" to "ExemptionMainActivity",
            "实践环节" to "PracticeLinkMainActivity", "调课" to "AdjustSourceTableActivity", "停课" to "StopSourceTableActivity",
            "补课" to "RepairListActivity", "学生手册" to "StudentHandbookActivity"), tiles())
        loginAs("13800000003")
        // The third account's map must hold exactly this one entry, so the assertion also proves
        // that no other tile is shown.
        assertEquals(mapOf("身份认证" to "ApplyIdentityActivity"), tiles())
    }

    @Test
    fun theNoticeBlockShowsTheFirstPageAndUnreadCountAndOpensANoticeOrTheList() {
        loginAs("13800000001")
        waitFor("未读（5）")
        click(waitFor("期末考试安排"))
        val details = shadowOf(app).nextStartedActivity
        assertEquals(SchoolNoticeDetailsActivity::class.java.name, details.component!!.className)
        // Both extras are compared as one pair: id must be 11 and type must be 1, with 0 as the
        // fallback if either is missing.
        assertEquals(11L to 1, details.getLongExtra("id", 0) to details.getIntExtra("type", 0))
        waitFor("未读（4）")
        // The read is checked in the records, not only in the badge. It must exist for noticeId 1
        // and userInfoId 1001.
        assertEquals(true, synchronized(StubServer.lock) { HomeEndpoints.noticeReads.any { it.noticeId == 1L && it.userInfoId == 1001L } })
        click("更多")
        assertEquals("SchoolNoticeListActivity", opened())
    }
}
