/*
 * UI tests of a staff member's archive, driven through the AppTest harness against the stub
 * archive and OSS endpoints. openArchive logs in as staff, or reuses the session, and passes the
 * password check. It then waits until newStaffInfo holds the family list, which is the last part
 * to load. Edits are made section by section and collected into one review request, which the
 * tests read back from ArchiveEndpoints.reviews. records() runs each stub read or change under
 * StubServer.lock.
 */
package com.melrivex.account.ui.staff_info

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.melrivex.account.utils.UserRepository
import com.melrivex.edu.admin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ArchiveEndpoints
import stubs.OssEndpoints
import stubs.StubServer
import testsupport.AppTest

class StaffInfoTest : AppTest() {

    private fun <T> records(block: () -> T): T = synchronized(StubServer.lock) { block() }

    /** A staff member's archive: 我的 → 个人资料 → password check, as the personal centre opens it. */
    private fun openArchive(login: Boolean = true) {
        if (login) loginAs("13800000002")
        click(waitFor("我的"))
        click("个人资料")
        type(R.id.edtPhone, "tea123456")
        click(R.id.acBtnOK)
        next()
        // The test waits on data, not on a view, because the sections load through separate
        // requests.
        waitUntil("the archive") { UserRepository.userData.newStaffInfo.value?.familyMemberBOS != null }
    }

    @Test
    fun aStaffMemberChangesTheArchiveAndSubmitsItForReview() {
        openArchive()
        // Each section row is opened only to check that its stored value shows, then left with
        // back.
        mapOf("就职信息" to "T2010001", "资质信息" to "副教授", "职务信息" to "辅导员", "家庭成员" to "张兰").forEach { (row, shown) ->
            click(row)
            next()
            waitUntil(shown) { texts().any { it.contains(shown) } }
            back()
        }
        click("个人信息")
        next()
        waitUntil("the form") { find("修改")?.isEnabled == true }
        click("修改")
        // The field is found by the stored email it shows, then overwritten.
        type(view("wangfang@example.com"), "wf@example.com")
        click("上传照片")
        pick(photo())
        // Picking the photo leaves the picker. The form can only be submitted once
        // StaffUserInfoActivity is current again.
        waitUntil("the photo") { screen is StaffUserInfoActivity }
        click("提交")
        back()
        click("学历信息")
        next()
        waitFor("计算机科学与技术")
        click("修改")
        type(view("计算机科学与技术"), "软件工程")
        click("保存")
        back()
        click("提交审核")
        click("确定")
        waitFor("修改申请正在审核中")
        val review = records { ArchiveEndpoints.reviews.single { it.userInfoId == 2001L } }
        // The request is filed under userInfoId 2001 with userType 1.
        assertEquals(2001L to 1, review.userInfoId to review.userType)
        val personal = review.request.getAsJsonObject("sysPersonalInformationBO")
        assertEquals("wf@example.com", personal.get("email").asString)
        // The photo address after "/mmkt-edu1/" must name an object the upload stored.
        assertTrue(records { OssEndpoints.objects[personal.get("photoInfo").asString.substringAfter("/mmkt-edu1/")] } != null)
        assertEquals("软件工程", review.request.getAsJsonObject("sysEmploymentInformationBO").get("major").asString)
        back()
        // The stub rejects the review with a reason, signed as 2001. The reopened archive must
        // show that reason under 审核提示.
        records { ArchiveEndpoints.decide(review, false, "学历证明未上传", 2001) }
        openArchive(login = false)
        click(waitFor("审核提示"))
        assertTrue(texts().any { it.contains("不通过原因：学历证明未上传") })
    }

    @Test
    fun yearsWrittenInWordsSaveAsNoneAndCancellingALaterEditKeepsWhatWasSaved() {
        openArchive()
        click("学历信息")
        next()
        waitFor("计算机科学与技术")
        click("修改")
        // "十四" is written in words, not digits, so it does not parse as a number and teachingYears
        // is saved as 0. The major typed with it is still saved.
        type(view("14"), "十四")
        type(view("计算机科学与技术"), "软件工程")
        click("保存")
        click("修改")
        type(view("软件工程"), "网络工程")
        // Cancelling the second edit must leave the saved major, not the draft 网络工程.
        click("取消")
        val saved = UserRepository.userData.newStaffInfo.value?.sysEmploymentInformationBO
        assertEquals("软件工程" to 0, saved?.major to saved?.teachingYears)
    }

    @Test
    fun lookingWithoutChangingLeavesNothingToSubmit() {
        openArchive()
        click("个人信息")
        next()
        waitUntil("the form") { find("修改")?.isEnabled == true }
        back()
        // With nothing changed, no 提交审核 button appears.
        assertEquals(null, find("提交审核"))
    }

    @Test
    fun aCertificateNeedsAllItsFields() {
        openArchive()
        click("资格证书信息")
        next()
        click(waitFor("新增"))
        next()
        waitUntil("the certificate types") { find("Loading...") == null }
        // Only the number is filled, so saving is refused and WriteCertificateActivity stays open.
        // The third child of each row takes the input.
        type(view<ViewGroup>(R.id.cvCertNo).getChildAt(2), "RS2024001")
        click("保存")
        assertTrue(screen is WriteCertificateActivity && !screen.isFinishing)
    }

    @Test
    fun aStaffMemberAddsACertificateWithPhotos() {
        openArchive()
        click("资格证书信息")
        next()
        click(waitFor("新增"))
        next()
        waitUntil("the certificate types") { find("Loading...") == null }
        click((view<ViewGroup>(R.id.cvCertName)).getChildAt(2))
        click("软件设计师")
        click((view<ViewGroup>(R.id.cvDate)).getChildAt(2))
        // OK accepts the date picker's preset date.
        click("OK")
        type(view<ViewGroup>(R.id.cvCertNo).getChildAt(2), "RS2024001")
        type(view<ViewGroup>(R.id.cvLevel).getChildAt(2), "中级")
        click("上传证书图片")
        allowPermissions()
        click("上传证书图片")
        pick(photo("a.jpg"), photo("b.jpg"))
        // Both picked photos must appear in the form's list before saving.
        waitUntil("the photos") { screen is WriteCertificateActivity && view<RecyclerView>(R.id.rvList).childCount == 2 }
        click("保存")
        waitUntil("the new certificate") { screen is CertificateActivity && find("证书编号：RS2024001") != null }
        // inRow finds the picture list belonging to the new certificate's row.
        val pictures = inRow(view("证书编号：RS2024001"), R.id.rvPic) as RecyclerView
        waitUntil("its pictures") { pictures.childCount == 2 && pictures.children.all { it.findViewById<ImageView>(R.id.ivPic).drawable != null } }
        back()
        click("提交审核")
        click("确定")
        waitFor("修改申请正在审核中")
        // The new certificate is at index 1 of the submitted array, after the one already on file.
        val cert = records { ArchiveEndpoints.reviews.single { it.userInfoId == 2001L }.request.getAsJsonArray("sysQualificationCertificateInfoBOS")[1].asJsonObject }
        assertEquals("中级", cert.get("qualificationLevel").asString)
        // The photos are sent as one comma-joined string of addresses. Each address after
        // "/mmkt-public/" must be a stored object.
        val photos = cert.get("qualificationPhoto").asString.split(",")
        assertEquals(2, photos.size)
        assertTrue(records { photos.all { OssEndpoints.objects[it.substringAfter("/mmkt-public/")] != null } })
    }
}
