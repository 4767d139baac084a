/*
 * Shows the evidence files returned by the practice API for one arrangement and user as a
 * RecyclerView list, and lets each row be revoked or downloaded. init requests the files, and the
 * response map is flattened into files and handed to the adapter in showDetails. The adapter's
 * listener sends a revoke tap through the reason dialog to cancelUpload. It sends a download tap
 * through a permission check to doDownload. Both network calls run through launchBusiness, which
 * shows the loading indicator and then dismisses it.
 */
package com.norroza.practice_link.ui.ac

import android.os.Bundle
import android.os.Environment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.dialog.CMDownloadDialog
import com.zendeza.android.common_lib.ktx.privateSign
import com.norroza.practice_link.adapter.PracticeEvidenceAdapter
import com.norroza.practice_link.base.InitActivity
import com.norroza.practice_link.data.model.EvidenceFiles
import com.norroza.practice_link.data.model.ReqRemove
import com.norroza.practice_link.databinding.ActivityPracticeEvidenceBinding
import com.norroza.practice_link.dialog.RepealReasonDialog
import com.norroza.practice_link.net.RetrofitHelper
import unnamed.ToastUtils
import java.io.File

class PracticeEvidenceActivity : InitActivity() {
    private lateinit var viewBinding: ActivityPracticeEvidenceBinding
    /**
     * Holds one list per key of the response map, in the map's key order, and is appended to on
     * each showDetails call.
     */
    private val files = ArrayList<List<EvidenceFiles>>()

    /**
     * The reason dialog opens with its description hidden, and on confirm it is dismissed before
     * the typed reason is sent to cancelUpload.
     */
    private fun cancel(data: EvidenceFiles) {
        val dialog = RepealReasonDialog()
        dialog.descShow = false
        dialog.onConfirm = { msg -> dialog.dismiss()
            cancelUpload(msg,data)
        }
        dialog.show(supportFragmentManager, "reason")
    }

    private fun doDownload(url: String, fileName: String) {
        // Files are saved under the public Downloads folder, in a subfolder named after this app's
        // package.
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            packageName
        )
        val target = File(dir, fileName)
        // Compares canonical paths so that fileName cannot leave dir, e.g. "../x.pdf" resolves
        // outside it and the method returns without downloading anything.
        if (!target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            return
        }
        val dialog = CMDownloadDialog()
        dialog.title = "download"
        // The dialog is made non-cancelable, with outside touches ignored, so it stays up until
        // the download dialog itself closes.
        dialog.isCancelable = false
        dialog.dialog?.setCanceledOnTouchOutside(false)
        // Consume every key event so the download dialog cannot be dismissed with Back
        dialog.dialog?.setOnKeyListener { _, _, _ -> true }
        // The download target path is built the same way as target above, from dir and fileName.
        dialog.startDown(
            url,
            dir.absolutePath + File.separator + fileName
        )
        dialog.show(supportFragmentManager, "down")
    }

    /**
     * A null result still installs an adapter, just with whatever files already holds.
     */
    private fun showDetails(result: Map<String, List<EvidenceFiles>>?) {
        result?.keys?.forEach {
            // The !! applies to a key taken from the same map, so it fails only if the map stores
            // a null value.
            files.add(result[it]!!)
        }
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        val adapter = PracticeEvidenceAdapter(files)
        // The adapter reports -1 for revoke and 1 for download, and any other code is ignored.
        adapter.mListener = { i, data ->
            when (i) {
                -1 -> {
                   cancel(data)

                }

                1 -> {
                    if (hasPermission()) {
                        doDownload(data.fileUrl.privateSign(), data.fileName)
                    } else {
                        // After requesting permission nothing else runs here, so the download
                        // starts only on a later tap once hasPermission is true.
                        requestPermission()
                    }
                }
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    override fun init() {
        super.init()
        viewBinding.tvCancel.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The four lambdas are the request, the success handler, then the calls that show and
        // dismiss loading.
        launchBusiness({
            // With extras present but no "arrangementsId" key, Bundle.getLong returns 0.
            // userInfoId falls back to the shared current user id when its extra is absent.
            RetrofitHelper.practiceApi.getFiles(
                arrangementsId = intent.extras?.getLong("arrangementsId"),
                userInfoId = intent.extras?.getLong("userInfoId",CommonRepository.commonData.userInfoId.value!!)
            )
        }, {
            showDetails(it.result)
        }, {
            showLoading(true)
        }, {
            dismissLoading()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPracticeEvidenceBinding.inflate(layoutInflater)
        createInit(viewBinding)
    }

    /**
     * Sends a revoke with revokeFlag 1, using the current user id as both involvedStudentId and
     * userInfoId. On success it only toasts the status message and does not reload the list.
     */
    fun cancelUpload(msg:String,data: EvidenceFiles) {
        launchBusiness({
            RetrofitHelper.practiceApi.removeFiles(
                req = ReqRemove(
                    arrangementsId = data.arrangementsId,
                    revokeReason = msg,
                    involvedStudentId = CommonRepository.commonData.userInfoId.value!!,
                    practiceCertificateId = data.practiceCertificateId,
                    userInfoId = CommonRepository.commonData.userInfoId.value!!,
                    revokeFlag = 1
                )
            )
        }, {
            ToastUtils.show(it.statusMessage)
        }, {
            showLoading(true)
        }, {
            dismissLoading()
        })
    }

}
