/*
 * Shows a full-screen dialog where the user picks up to three images, uploads them, and submits a
 * retake payment record with a remark through the activity-scoped RetakeRecordModel. Picking works
 * this way: a grid item click checks the storage permissions and then opens PictureSelector, which
 * compresses each image with Luban through compressFileEngine. The chosen paths go into the shared
 * pic list that backs the adapter. The confirm button uploads pic on the IO dispatcher, builds a
 * RetakePayment from the returned strings and submits it. The submitRetakeFiles observer then
 * closes the dialog or shows the error message.
 */
package com.norroza.study_mode.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.hasPermission
import com.zendeza.android.common_lib.ktx.requestPermission
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.norroza.study_mode.R
import com.norroza.study_mode.data.RetakeLinkRecord
import com.norroza.study_mode.data.RetakePayment
import com.norroza.study_mode.data.RetakeRecordPage
import com.norroza.study_mode.net.RetakeRecordModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import top.zibin.luban.OnNewCompressListener as CompressListener
import top.zibin.luban.Luban as ImageCompressor
import unnamed.Logger
import unnamed.ToastUtils

/**
 * The caller sets item or linkItem before showing the dialog, because they supply
 * reEnrollmentExpenseId when the form is submitted.
 */
class AttachmentAlertDialog : DialogFragment(R.layout.pop_retake_apply) {

    /**
     * Takes priority over linkItem when both are set.
     */
    var item: RetakeRecordPage? = null
    var linkItem: RetakeLinkRecord? = null

    /**
     * Scoped to the activity, so the submit result is shared with other observers of the same
     * model in that activity.
     */
    private val viewModel: RetakeRecordModel by viewModels({ requireActivity() })
    /**
     * Runs after the dialog has already dismissed itself on a successful submit, so replacing it
     * never stops the dialog from closing.
     */
    var onOk: () -> Unit = { dismiss() }
    var onCancel: () -> Unit = { dismiss() }
    private lateinit var picAdapter: EditableImgAdapter
    /**
     * The same list object backs picAdapter, is filled by toSelector and is read by ossUpload.
     */
    private val pic = ArrayList<ImgBean>()
    /**
     * PictureSelector calls this with the selected URIs and expects one listener callback per
     * source, keyed by the source string.
     */
    private val compressFileEngine =
        CompressFileEngine { context: Context?, source: java.util.ArrayList<Uri?>, listener: OnKeyValueResultCallbackListener? ->
            for (url in source) {
                // Each URI gets its own asynchronous Luban job, so callbacks may arrive in any
                // order.
                ImageCompressor.with(context)
                    .load(url)
                    .ignoreBy(10)
                    .setCompressListener(object : CompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(source: String?, compressFile: File?) {
                            Logger.log("onSuccess:url:${url} compressFile:${compressFile}")
                            // Reports the compressed file's path as the result for this source.
                            listener?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            Logger.log(e?.stackTraceToString())
                            // On failure the selector receives a null path for this source.
                            listener?.onCallback(source, null)
                        }
                    }).launch()
            }
        }

    override fun onStart() {
        super.onStart()
        // Tints the area behind the dialog content with the shared black30 colour.
        requireDialog().window?.setBackgroundDrawableResource(CommonR.color.black30)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Making the window match the parent lets llParent cover the whole screen, so a tap
        // outside the content dismisses the dialog.
        val dialogWindow = requireDialog().window
        if(dialogWindow != null){
            val params = WindowManager.LayoutParams()
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.attributes = params
        }
        requireView().findViewById<TextView>(R.id.tvProof).text =
            SpanStringUtils.setTextColor("* ${getString(R.string.缴费凭证)}：", CommonColor.errColor, *arrayOf("*"))
        requireView().findViewById<LinearLayout>(R.id.llParent).setOnClickListener{
            dismiss()
        }
        // The grid has six columns but at most three images, so every image sits on one row.
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = GridLayoutManager(requireContext(), 6)
        picAdapter = EditableImgAdapter(pic).apply {
            // Also limits how many images the gallery lets the user select.
            max = 3
            setEditable(true)
            // Runs when the adapter asks to add an image, and opens the gallery only once both
            // storage permissions are granted.
            mListener = {
                if (this@AttachmentAlertDialog.hasPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    this@AttachmentAlertDialog.toSelector(picAdapter, pic)
                } else {
                    // The gallery does not open after this request. The user must tap again once
                    // the permissions are granted.
                    this@AttachmentAlertDialog.requestPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = picAdapter

        // Bound to the view lifecycle, so results are not delivered after the view is destroyed.
        viewModel.submitRetakeFiles.observe(viewLifecycleOwner) { res ->
            if (res.result == true) {
                dismiss()
                onOk()
            } else {
                ToastUtils.showShort(res.statusMessage)
            }
        }
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Submitting without an image shows a hint and sends no request.
            if (pic.isNotEmpty()) {
                ossUpload()
            } else {
                ToastUtils.showShort(R.string.凭证hint)
            }
        }
    }

    /**
     * Allows as many selections as adapter.max, whatever pic already holds.
     */
    private fun toSelector(adapter: EditableImgAdapter, pic: java.util.ArrayList<ImgBean>) {
        PictureSelector.create(this@AttachmentAlertDialog)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .isSelectZoomAnim(true)
            .setMaxSelectNum(adapter.max)
            .setCompressEngine(compressFileEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                @SuppressLint("NotifyDataSetChanged", "SuspiciousIndentation")
                override fun onResult(result: ArrayList<LocalMedia>) {
                    result.forEach {
                        // Skips paths already in pic, so picking the same image twice adds it only
                        // once.
                        val find = pic.find { item -> item.path == it.realPath }
                        if (find == null) {
                            pic.add(ImgBean(null, it.realPath))
                        }
                    }
                    // The whole list is refreshed because new items can be appended anywhere after
                    // the existing ones.
                    adapter.notifyDataSetChanged()
                }

                override fun onCancel() {

                }
            })
    }

    private fun ossUpload(){
        // Upload and form submission run in order inside one coroutine, so the form is built only
        // after the upload returns.
        launch {
            val res = withContext(Dispatchers.IO){
                try {
                    // Passes the literal name and every local path in pic to ossPuts. The returned
                    // strings become the attachments.
                    ossPuts("mmkt-edu1", pic.map { it.path!! })
                } catch (e: Exception){
                    e.printStackTrace()
                    // Rethrows after logging, so a failed upload skips building and submitting the
                    // form.
                    throw e
                }

            }
            val formData = RetakePayment().apply {
                userType = CommonRepository.commonData.roleType.value
                userInfoId = CommonRepository.commonData.userInfoId.value
                // Uses item's id if item is set, otherwise linkItem's id, which may be null.
                reEnrollmentExpenseId = if(item != null) item!!.reEnrollmentExpenseId else linkItem?.reEnrollmentExpenseId
                auditRemark = requireView().findViewById<ClearEditText>(R.id.edvRemark).text.toString()
                // Starts empty so the first value is added without a leading comma.
                this.attachments = ""
                // Joins the results with commas. For example ["a","b","c"] gives "a", then "a,b",
                // then "a,b,c".
                res.forEach {
                    this.attachments += if(!this.attachments.isNullOrEmpty()) ",$it" else it
                }
            }
            // The outcome arrives later through the submitRetakeFiles observer, not as a return
            // value.
            viewModel.submitRetakeCourseFiles(formData)
        }
    }
}
