/*
 * Tests of the common screens. Also holds PdfRendererStandIn/PdfPageStandIn: a plain stand-in, for the PDF test only,
 * for the host's PDF renderer (the platform's native pdfium, which Robolectric lacks and does not shadow).
 */
package com.zendeza.android.common_lib.ac

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrivex.account.ui.setting.AboutUsActivity
import com.melrivex.account.ui.stu_status_approve.ApproveStuStatusActivity
import com.melrivex.edu.admin.R
import com.melrivex.edu.admin.SplashActivity
import com.melrivex.edu.admin.WelcomeActivity
import com.zendeza.android.common_lib.ac.cache_folder.CacheFolderActivity
import com.zendeza.android.common_lib.utils.DirManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.OssEndpoints
import testsupport.AppTest
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile

/** The common screens opened the way the app opens them: web page, photo view, PDF viewer, text reader, cache folder, IP configuration, shells. */
class CommonScreensTest : AppTest() {

    /** Starts a screen that nothing in the app opens, as the system does. */
    private fun start(cls: Class<out Activity>): Activity {
        // Starting from the Application needs FLAG_ACTIVITY_NEW_TASK, as it does outside an
        // activity on a device. Here the start is only recorded, and next() takes that intent and
        // builds the screen.
        app.startActivity(Intent(app, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return next()
    }

    @Test
    fun theWebPageLoadsTheAddressUnderItsTitle() {
        // The test compares the WebView's last loaded URL with this string as a whole, so the
        // screen must load the "url" extra exactly as given, query and all.
        val url = "https://office-viewer.example/?draw=1&ssl=1&p=1&furl=https://files.school.example/notice/rules.pdf"
        // view() fails unless the "title" extra shows as text on the opened screen.
        val web = open("/common/acWeb", "url" to url, "title" to "考场规则.pdf")
        view("考场规则.pdf")
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.wbWebView)).lastLoadedUrl)
    }

    @Test
    fun aFeedbackPictureOpensInThePhotoViewFromObjectStorage() {
        loginAs("13800000001")
        click("我的")
        click("意见反馈")
        next()
        click("反馈记录")
        // Goes from the record's text up to its parent, then down to that row's ivPic. The click
        // then lands on this record's picture rather than another row's.
        click((waitFor("课表页面打开很慢").parent as View).findViewById<View>(R.id.ivPic))
        val photo = next()
        assertEquals(OssEndpoints.url("private/feedback-1.png"), photo.intent.getStringExtra("url"))
        // The picture loads asynchronously, so the test polls until the image view has a drawable.
        waitUntil("the picture") { photo.findViewById<ImageView>(R.id.photo_view).drawable != null }
    }

    @Test
    @Config(shadows = [PdfRendererStandIn::class, PdfPageStandIn::class])
    fun aLocalPdfShowsItsFirstPage() {
        // This is a one-page PDF whose MediaBox is 200 by 100. PdfRendererStandIn reads only that
        // box, so the text needs no valid cross-reference table.
        File(DirManager.getFilePath(), "plan.pdf").writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n" +
            "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n%%EOF\n")
        // Type 2 with a bare file name; the file above is written under DirManager.getFilePath()
        // for the viewer to find.
        open("/common/acPdfViewer", "type" to 2, "fileName" to "plan.pdf")
        val page = (view<ImageView>(R.id.ivPicture).drawable as BitmapDrawable).bitmap
        // For page 0, MediaBox [0 0 200 100] gives sizes[0] = (200, 100). PdfPageStandIn's
        // getWidth/getHeight return those values, and the screen's bitmap takes that size.
        assertEquals(200 to 100, page.width to page.height)
    }

    @Test
    fun theHiddenButtonOfTheAvatarScreenOpensTheReaderWhichReadsTheChosenPageAloud() {
        // The file holds six lines, 第1行 to 第6行, joined by newlines with no final newline.
        val book = File(app.filesDir, "book.txt").apply { writeText((1..6).joinToString("\n") { "第${it}行" }) }
        loginAs("13800000001")
        click("我的")
        click(R.id.ivHeader)
        // The button is hidden, so view() and click() would refuse it because they require a shown
        // view. The test calls performClick on it directly.
        next().findViewById<View>(R.id.btnVersion).performClick()
        next()
        type(R.id.edtPath, book.path)
        type(R.id.edtLength, "2")
        type(R.id.edtPage, "2")
        click(R.id.btnReading)
        assertEquals("第3行\n第4行\n", view<EditText>(R.id.edtContent).text.toString())
        // Robolectric's TextToSpeech shadow records the last text spoken, which must equal what
        // the field shows.
        assertEquals("第3行\n第4行\n", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech).lastSpokenText)
    }

    @Test
    fun theCacheFolderListsTheAppsFilesOpensAFolderAndDeletesAFile() {
        // 1536 bytes is 1536 / 1024 = 1.5, listed as "1.5 K".
        val log = File(DirManager.getLogPath(), "crash.log").apply { writeText("x".repeat(1536)) }
        File(DirManager.getRootPath(), "mmkt_notes.txt").writeText("x")
        // setLength makes a 16829645-byte file without writing data. 16829645 / 1048576 is about
        // 16.05, listed as "16.05 M".
        RandomAccessFile(File(DirManager.getRootPath(), "lesson.mp4"), "rw").use { it.setLength(16829645) }
        start(CacheFolderActivity::class.java)
        view("mmkt_notes.txt\n1 B")
        view("lesson.mp4\n16.05 M")
        click("log")
        val crumb = (view(" > log") as TextView).text as Spanned
        // single() fails if the breadcrumb has no colour span or more than one.
        assertEquals(Color.parseColor("#09AD85"), crumb.getSpans(0, crumb.length, ForegroundColorSpan::class.java).single().foregroundColor)
        // Goes two parents up from the name text to the row, then takes that row's delete button.
        click((view("crash.log\n1.5 K").parent.parent as View).findViewById<View>(R.id.tv_delete))
        // rootView is the confirmation dialog's window, so the OK button is looked up in the
        // dialog rather than the activity.
        click(waitFor("是否删除\n”crash.log“？").rootView.findViewById(R.id.acBtnOK))
        assertFalse(log.exists())
        assertNull(find("crash.log\n1.5 K"))
    }

    @Test
    fun theIpScreenWaitsForTheUserAndHandsTheTokenToTheStart() {
        val ip = start(IpConfigActivity::class.java)
        // Nothing has been started yet, so the screen waits for input instead of moving on by
        // itself.
        assertNull(peekNext())
        type(R.id.edtToken, "Bearer abc")
        click("确定")
        // peekNext only looks at the SplashActivity intent and does not build it. The test checks
        // the intent's target class and its "token" extra.
        val splash = peekNext()!!
        assertEquals(listOf(SplashActivity::class.java.name, "Bearer abc"), listOf(splash.component!!.className, splash.getStringExtra("token")))
        assertTrue(ip.isFinishing)
    }

    @Test
    fun theShellScreensOpenWithTheirLayouts() {
        start(WelcomeActivity::class.java)
        view(app.getString(R.string.app_name))
        start(AboutUsActivity::class.java)
        view("关于我们")
        view(app.getString(R.string.ac_app_name))
        // One shell opens by route and the other by direct start. For both, the content view's
        // first child must be a LinearLayout.
        for (shell in listOf(open("/identity/apply_join_detail"), start(ApproveStuStatusActivity::class.java))) {
            assertTrue(shell.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is LinearLayout)
        }
    }
}

/** The host's PDF renderer (native pdfium, not in Robolectric): a plain stand-in giving each page the size its MediaBox names. */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    /**
     * This is the PdfRenderer this shadow belongs to. openPage hands it to each page so that
     * PdfPageStandIn can reach these sizes.
     */
    @RealObject lateinit var renderer: PdfRenderer
    /**
     * Page sizes are listed in the order their MediaBox entries appear in the file text, and page
     * index n reads entry n.
     */
    var sizes = listOf<Pair<Int, Int>>()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // ISO_8859_1 maps every byte to one char, so the whole file becomes searchable text
        // whatever bytes it holds.
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF")) throw IOException("not a PDF")
        // Only boxes that start at 0 0 and have whole-number sizes are matched.
        sizes = Regex("""/MediaBox\s*\[\s*0 0 (\d+) (\d+)\s*]""").findAll(text).map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }.toList()
    }

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    fun close() {}
}

@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    var size = 0 to 0

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        // An index beyond the parsed boxes throws here.
        size = Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
    }

    @Implementation fun getWidth() = size.first
    @Implementation fun getHeight() = size.second
    /**
     * Nothing is drawn, so the bitmap keeps its initial pixels; the test checks only its size.
     */
    @Implementation fun render(bitmap: android.graphics.Bitmap, clip: android.graphics.Rect?, m: android.graphics.Matrix?, mode: Int) {}
    @Implementation fun close() {}
}
