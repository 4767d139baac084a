/*
 * Shows a form for applying to either a re-exam or a slow exam, and submits it with optional
 * uploaded images. `init` reads the JSON extras "obj" or "slow" into `examPage` or `slowExam`,
 * then calls `showIt` or `showSlow` to fill the views and wire the confirm button. On confirm, the
 * form is either submitted at once with no files or `ossUpload` runs first. `ossUpload` then
 * passes the uploaded file references to `applyExam` or `applySlowExam`. When the view model's
 * `applyStatus` emits, loading is dismissed and `setResultOk` is called.
 */
package com.norroza.examination_manage.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtSpan
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.data.ReExamPage
import com.norroza.examination_manage.data.SlowExamPage
import com.norroza.examination_manage.vm.MyExamViewModel
import kotlinx.android.synthetic.main.pop_apply_exam.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger

@Route(path = "/examManage/applyExam")
class ApplyExamActivity : UIActivity() {

    private lateinit var viewModel: MyExamViewModel
    /**
     * Filled only from the "obj" extra; `applyExam` does nothing while it is null.
     */
    private var examPage: ReExamPage? = null
    /**
     * Filled only from the "slow" extra; when non-null, uploads are routed to `applySlowExam`
     * instead of `applyExam`.
     */
    private var slowExam: SlowExamPage? = null
    private lateinit var picAdapter: EditableImgAdapter
    /**
     * The same list is edited by `picAdapter` and read by the confirm listeners and `ossUpload`.
     */
    val pic = arrayListOf<ImgBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.pop_apply_exam)
    }

    private fun applyExam(server: List<String>) {
        // `userInfoId.value!!` throws if the user id has not been loaded.
        examPage?.let { info ->
            val apply = ApplyReExam(
                info.examTaskId,
                info.examTaskStudentId,
                CommonRepository.commonData.userInfoId.value!!
            )
            apply.remake = edvRemark.text.toString()
            apply.url = ""
            // Joins the references with commas, e.g. ["a", "b"] gives "a,b"; an empty list leaves
            // `url` as "".
            server.forEach {
                apply.url += (if (apply.url.isNullOrEmpty()) it else ",$it")
            }
            Logger.log("apply ${GsonUtil.toJson(apply)}")
            viewModel.applyReExam(apply)
        }
    }

    private fun applySlowExam(server: List<String>) {
        slowExam?.let { info ->
            val apply = ApplySlowExam(
                info.examTaskId,
                info.examSlowStudentId,
                info.examRoundsId,
                CommonRepository.commonData.userInfoId.value!!
            )
            apply.remake = edvRemark.text.toString()
            apply.url = ""
            apply.fileName = ""
            // Same comma join as in `applyExam`.
            server.forEach {
                apply.url += (if (apply.url.isNullOrEmpty()) it else ",$it")
            }
            Logger.log("apply ${GsonUtil.toJson(apply)}")
            viewModel.applySlowExam(apply)
        }
    }

    /**
     * Uploads every path in `pic`, then submits with the returned list.
     */
    private fun ossUpload() {
        showLoading(true)
        launch {
            val res = withContext(Dispatchers.IO) {
                try {
                    // `it.path!!` throws for any image without a path, and the catch below handles
                    // that like an upload failure.
                    ossPuts("mmkt-edu1", mutableListOf<String>().apply {
                        //oss上传
                        pic.forEach {
                            add(it.path!!)
                        }
                    })
                } catch (e: Exception) {
                    // On failure the spinner is closed and the exception rethrown, so no
                    // application is submitted.
                    dismissLoading()
                    e.printStackTrace()
                    throw e
                }
            }
            // If both extras were given, `slowExam` is set, so the slow-exam submission wins.
            if (slowExam == null) {
                applyExam(res)
            } else applySlowExam(res)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showIt() {
        examPage?.let {
            tvConfirm.setOnClickListener { _ ->
                if (it.payOrNot == 1 && it.needSubmit == 0) {
                    if (pic.isEmpty()) {
                        shortToast(getString(R.string.凭证hint))
                    } else ossUpload()
                } else {
                    if (pic.isEmpty()) applyExam(emptyList())
                    else ossUpload()
                }
            }
            // The amount, proof, file and remark views appear only for paid exams (`payOrNot ==
            // 1`).
            tvMoney.show(it.payOrNot == 1)
            tvProof.show(it.payOrNot == 1)
            llFiles.show(it.payOrNot == 1)
            llMark.show(it.payOrNot == 1)
            if (it.payOrNot != 1) {
                tvContent.gravity = Gravity.CENTER
                tvContent.text = "\n" + getString(R.string.无需缴费) + "\n"
            } else {
                tvMoney.txtKeyValue(R.string.缴费金额, "${it.amount}元")
                // Both branches set the same prompt; they differ only in whether the proof label
                // carries the red required asterisk.
                if (it.needSubmit == 0) {
                    tvProof.text =
                        SpanStringUtils.setTextColor(
                            "* ${getString(R.string.缴费凭证)}：",
                            CommonColor.errColor,
                            "*"
                        )
                    tvContent.txtSpan(
                        getString(R.string.报考提示, "[${it.courseCode}]${it.courseName}"),
                        "[${it.courseCode}]${it.courseName}",
                        CommonColor.blackColor
                    )
                } else {
                    tvProof.text = getString(R.string.缴费凭证)
                    tvContent.txtSpan(
                        getString(R.string.报考提示, "[${it.courseCode}]${it.courseName}"),
                        "[${it.courseCode}]${it.courseName}",
                        CommonColor.blackColor
                    )
                }
            }
        }
    }

    private fun showSlow() {
        slowExam?.let {
            tvConfirm.setOnClickListener { _ ->
                if (it.needFile == 1) {
                    if (pic.isEmpty()) {
                        shortToast(getString(R.string.缓考hint))
                    } else ossUpload()
                } else {
                    if (pic.isEmpty()) applySlowExam(emptyList())
                    else ossUpload()
                }
            }
            tvContent.txtSpan(
                getString(R.string.缓考提示, "[${it.courseCode}]${it.courseName}"),
                "[${it.courseCode}]${it.courseName}",
                CommonColor.blackColor
            )
            // Hides the amount, but the proof label is reused below as the attachment label.
            tvMoney.show(false)
            tvProof.text = if (it.needFile != 1) {
                getString(R.string.附件资料) + "："
            } else {
                SpanStringUtils.setTextColor(
                    "* ${getString(R.string.附件资料)}：",
                    CommonColor.errColor,
                    "*"
                )
            }
        }
    }

    override fun init() {
        super.init()
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            MyExamViewModel::class.java
        )

        intent.extras?.let {
            // The keys are checked one after the other. If both are present, `showSlow` runs last
            // and its click listener replaces the one set by `showIt`.
            if (!it.getString("obj").isNullOrEmpty()) {
                examPage = GsonUtil.fromJson(it.getString("obj"), ReExamPage::class.java)
                showIt()
            }
            if (!it.getString("slow").isNullOrEmpty()) {
                slowExam = GsonUtil.fromJson(it.getString("slow"), SlowExamPage::class.java)
                showSlow()
            }
        }
        tvCancel.setOnClickListener {
            onBackPressed()
        }
        // Any emission closes the loading spinner and calls `setResultOk` with an empty Bundle.
        viewModel.applyStatus.observe(this) {
            dismissLoading()
            setResultOk(Bundle().apply {  })
        }

        // Six-column grid for the thumbnails; the adapter below allows at most 3 images.
        rvList.layoutManager = GridLayoutManager(this, 6)
        picAdapter = EditableImgAdapter(pic).apply {
            max = 3
            setEditable(true)
            // Tapping add opens the selector when permission is held; otherwise it only requests
            // permission, and the user must tap again.
            mListener = {
                if (hasPermission()) toSelector(picAdapter, pic)
                else requestPermission()
            }
        }
        rvList.adapter = picAdapter
    }
}
