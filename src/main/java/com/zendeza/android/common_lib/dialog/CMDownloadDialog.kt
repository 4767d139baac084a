/*
 * Shows a progress dialog that downloads a file from a URL to a local path and, if the result is
 * an APK, opens the system installer. Callers set title and call startDown before the view is
 * created, because onViewCreated starts the download at once with the stored url. Each download
 * callback checks that the view still exists before updating the percentage text or progress bar.
 */
package com.zendeza.android.common_lib.dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.utils.FileUtils
import java.io.File
import okhttp3.ResponseBody
import unnamed.ToastUtils
import unnamed.DownloadCallback
import unnamed.FileDownloader

class CMDownloadDialog : DialogFragment(R.layout.cm_download_dialog) {

    private val down = FileDownloader()

    var title: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertTitle)?.apply {
                text = value
            }
        }

    private var url = ""

    private var path = ""

    /**
     * Runs only after the body has been written to path. For an existing .apk it builds a view
     * intent whose content URI comes from the app's package name plus ".fileprovider"; the read
     * grant lets the installer open that URI.
     */
    private fun install() {
        FileUtils.notifySystemToScan(path, requireContext())
        if (FileUtils.isFileExists(path) && path.endsWith("apk")) {
            try {
                //核心是下面几句代码
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".fileprovider",
                        File(path)
                    ),
                    "application/vnd.android.package-archive"
                )
                requireContext().startActivity(intent)
            } catch (e: Exception) {
                // Any failure to resolve the URI or start the activity ends in a toast asking for
                // a manual install.
                e.printStackTrace()
                ToastUtils.show("自动安装失败，请手动安装")
            }
        } else {
            // A missing file, or one not ending in apk, is not installed; its path is shown in the
            // progress text and in a toast.
            requireView().findViewById<TextView>(R.id.tvProgress).text = path
            ToastUtils.show(path)
        }
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent each time the dialog starts, so only the
        // inflated layout is drawn.
        requireDialog().window?.run {
            setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.acAlertTitle)?.apply {
            text = title
        }
        requireView().findViewById<TextView>(R.id.tvProgress)?.apply {
            text = "0 %"
        }
        down.download(url, object : DownloadCallback {
            override fun onFail(message: String?) {
                ToastUtils.show(message ?: "error")
                // Returns early if the dialog was already dismissed, because requireView would
                // throw without a view.
                if (this@CMDownloadDialog.view == null) return
                requireView().findViewById<TextView>(R.id.tvProgress)?.apply {
                    text = message ?: "error"
                }
                dismiss()
            }

            @SuppressLint("SetTextI18n")
            override fun onProgress(progress: Int) {
                if (this@CMDownloadDialog.view == null) return
                requireView().findViewById<TextView>(R.id.tvProgress)?.apply {
                    text = "$progress %"
                }
                requireView().findViewById<ProgressBar>(R.id.progressbar)?.apply {
                    setProgress(progress)
                }
            }

            override fun onComplete() {
            }

            override fun onSuccess(responseBody: ResponseBody?) {
                FileUtils.writeFileFromIS(path, responseBody?.byteStream(), false)
                responseBody?.close()
                //跳转到主线程操作UI
                Handler(Looper.getMainLooper()).postDelayed({
                    if (this@CMDownloadDialog.view == null) return@postDelayed
                    requireView().findViewById<TextView>(R.id.tvProgress)?.apply {
                        text = "100 %"
                    }
                    requireView().findViewById<ProgressBar>(R.id.progressbar)?.apply {
                        setProgress(100)
                    }
                    install()
                    dismiss()
                }, 1000)
            }
        }, requireContext())
    }

    /**
     * Must be called before the dialog is shown, because onViewCreated reads url only once.
     */
    fun startDown(url: String, path: String) {
        this.url = url
        this.path = path
    }

}
