/*
 * Shows the first page of a PDF as a bitmap in a zoomable PhotoView. The "type" extra chooses the
 * source: 1 reads an asset and 2 reads a file under DirManager.getFilePath(). Any other value, or
 * no extras, leaves the view empty. Both paths open a read-only descriptor, build a PdfRenderer
 * and render page 0. The renderer and the open page are kept in fields so that onDestroy can close
 * them.
 */
package com.zendeza.android.common_lib.ac

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.utils.DirManager
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.zendeza.android.common_lib.widget.photo.PhotoView

import java.io.File
import java.io.IOException

@Route(path = "/common/acPdfViewer")
class PdfViewerActivity : UIActivity() {

    /**
     * Stays null until a source opens successfully; openPage assumes it is already set.
     */
    private var pdfRenderer: PdfRenderer? = null
    /**
     * PdfRenderer allows only one open page at a time, so the previous page is closed before
     * another one is opened.
     */
    private var currentPage: PdfRenderer.Page? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_pdf_viewer)
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).setOnBackClick {
            onBackPressed()
        }
        val bundle = intent.extras
        bundle?.let {
            // getInt returns 0 when "type" is absent, and 0 matches neither branch.
            if (bundle.getInt("type") == 1) {
                val fileName = bundle.getString("fileName", "")
                openAssets(fileName)
            }
            if (bundle.getInt("type") == 2) {
                val fileName = bundle.getString("fileName", "")
                openLocal(fileName)
            }
        }
    }

    /**
     * assets加载
     */
    private fun openAssets(fileName: String) {
        try {
            // The asset is copied to the cache directory first, because PdfRenderer needs a
            // descriptor that starts at the beginning of the PDF; a read error is only logged.
            val file = File(cacheDir, File(fileName).name)
            assets.open(fileName).use { input -> file.outputStream().use { input.copyTo(it) } }
            val fileDescriptor: ParcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(fileDescriptor)
            openPage(0)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 加载本地缓存地址
     */
    private fun openLocal(fileName: String) {
        // A missing file makes open throw FileNotFoundException, which is an IOException. The
        // error is only logged and nothing is shown.
        val file = File(DirManager.getFilePath(), fileName)
        try {
            val fileDescriptor: ParcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(fileDescriptor)
            openPage(0)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * 创建Page，进行渲染操作
     */
    private fun openPage(pageIndex: Int) {
        currentPage?.close()
        currentPage = pdfRenderer!!.openPage(pageIndex)

        // The bitmap matches the page size in points. For example, a 612x792 page gives a 612x792
        // ARGB bitmap of about 1.9 MB.
        val bitmap = Bitmap.createBitmap(
            currentPage!!.width,
            currentPage!!.height,
            Bitmap.Config.ARGB_8888
        )
        //调用render()加载Bitmap里面的内容
        // PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY 表示渲染出来的是可以用于显示的数据
        currentPage!!.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        findViewById<PhotoView>(R.id.ivPicture).setImageBitmap(bitmap)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page is closed before the renderer, because PdfRenderer.close throws if a page is
        // still open.
        currentPage?.close()
        pdfRenderer?.close()
    }
}
