/*
 * Builds a feedback form where the user picks a type, writes a description and attaches up to six
 * pictures, then sends it. Each input handler writes straight into the shared CommitFeedback held
 * in req. The commit button asks for confirmation, disables itself and calls submit, which uploads
 * any pictures first, stores their urls on req and then sends the request. The observer restores
 * the loading and button state, and on success clear resets the form and replaces req a second
 * later. onViewCreated must run before clear or submit, since it creates picAdapter and fills in
 * the user fields.
 */
package com.melrivex.account.ui.feedback.frg

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.account.R
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.ktx.txtRequire
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.melrivex.account.data.RetrofitHelper
import com.melrivex.account.ui.feedback.data.CommitFeedback
import com.melrivex.account.widget.LabelItem
import unnamed.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WriteFeedbackFragment : UIFragment() {

    /**
     * clear swaps in a new object, so the listeners read this property each time they run instead
     * of holding the first instance.
     */
    private var req = CommitFeedback()
    /**
     * Passed to cvType.binData first, then filled at the end of onViewCreated with entries whose
     * ids are 0, 1 and 2.
     */
    private val feedbackType = ArrayList<BaseData>()
    /**
     * The same list goes to picAdapter and toSelector, so clearing it here empties what the
     * adapter shows once it is notified.
     */
    private val pic = ArrayList<ImgBean>()
    private lateinit var picAdapter: EditableImgAdapter

    @SuppressLint("NotifyDataSetChanged")
    private fun clear() {
        requireView().findViewById<LabelItem>(R.id.cvType).value = " "
        requireView().findViewById<ClearEditText>(R.id.edtContent).setText("")
        pic.clear()
        req = CommitFeedback()
        req.submitUserInfoId = CommonRepository.commonData.userInfoId.value!!
        req.submitUserName = arguments?.getString("name")
        picAdapter.notifyDataSetChanged()
    }

    private fun submit() {
        showLoading()
        // Pictures are uploaded before submitFeedback runs, so req.problemUrl already holds their
        // urls when the request is sent.
        launchFlow({
            if (pic.isNotEmpty()) {
                uploadPic()
            }
            RetrofitHelper.feedbackApi.submitFeedback(req)
        }).asLiveData().observe(viewLifecycleOwner) {
            dismissLoading()
            requireView().findViewById<TextView>(R.id.tvCommit).isEnabled = true
            // Only an exact true counts as success; a null or false result shows the status
            // message instead.
            if (it.result == true) {
                ToastUtils.showRes(com.zendeza.android.common_lib.R.string.commitSuccess)
                // The view check skips the reset if the fragment's view is gone when the delay
                // ends.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (view != null) clear()
                }, 1000)
            } else {
                ToastUtils.show(it.statusMessage)
            }
            // Called on every response, after the toast, whether or not it succeeded.
            it.throwResponseError()
        }
    }

    private suspend fun uploadPic() {
        // Building the path list runs inside the try, so a null path throws there and takes the
        // same failure path as a failed upload.
        val res = withContext(Dispatchers.IO) {
            try {
                val list = ArrayList<String>()
                pic.forEach { list.add(it.path!!) }
                ossPuts("mmkt-edu1", list)
            } catch (e: Exception) {
                dismissLoading()
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    view?.findViewById<TextView>(R.id.tvCommit)?.isEnabled = true
                }
                // Loading is dismissed and the commit button re-enabled here because rethrowing
                // ends the flow before the observer, which would otherwise do both, can run.
                throw e
            }
        }

        // Append the uploaded urls, separated by commas
        req.problemUrl = ""
        // For two uploaded urls u1 and u2, the first pass finds problemUrl empty and sets "u1",
        // and the second gives "u1,u2"; with no results it stays "".
        res.forEach {
            req.problemUrl += (if (req.problemUrl.isNullOrEmpty()) "" else ",") + it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        req.submitUserInfoId = CommonRepository.commonData.userInfoId.value!!
        req.submitUserName = arguments?.getString("name")

        // Each selection from the label is stored directly as req.type.
        val cvType = requireView().findViewById<LabelItem>(R.id.cvType).apply {
            binData(feedbackType)
            callBack = {
                req.type = it
            }
        }

        val tvPic = requireView().findViewById<TextView>(R.id.tvPic)
        tvPic.text = SpanStringUtils.setTextColor(
            "${getString(R.string.QuesPic)}${getString(R.string.max6)}",
            getString(R.string.max6),
            Color.parseColor(CommonColor.descColor)
        )

        requireView().findViewById<ClearEditText>(R.id.edtContent).afterTextChanged {
            req.problemDesc = it
        }

        requireView().findViewById<TextView>(R.id.tvCommit).setOnClickListener {
            // An empty description is ignored without any message, and the type is never checked.
            if (req.problemDesc.isNullOrEmpty()) return@setOnClickListener

            showConfirmAlert(getString(R.string.commitMsg, cvType.value)) {
                it.dismiss()
                // The button stays disabled until the observer or a failed upload enables it
                // again, so a second tap cannot start another submit.
                requireView().findViewById<TextView>(R.id.tvCommit).isEnabled = false
                submit()
            }
        }

        cvType.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
        requireView().findViewById<TextView>(R.id.tvDesc).txtRequire(R.string.QuesDesc)

        // Six columns fit the adapter's limit of six pictures in one row.
        requireView().findViewById<RecyclerView>(R.id.rvPic).layoutManager =
            GridLayoutManager(requireContext(), 6)
        picAdapter = EditableImgAdapter(pic).apply {
            max = 6
            setEditable(true)
            // Without permission, the user is only asked to grant it; the selector does not open
            // in that same tap.
            mListener = {
                if (hasPermission()) {
                    toSelector(picAdapter, pic)
                } else {
                    showConfirmAlert(
                        getString(
                            com.zendeza.android.common_lib.R.string.相机相册权限提示,
                            getString(R.string.QuesPic)
                        )
                    ) {
                        it.dismiss()
                        requestPermission()
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvPic).adapter = picAdapter

        // The ids 0, 1 and 2 match the order of the three type strings.
        feedbackType.add(BaseData().apply {
            id = 0L
            nameStr = getString(R.string.QuesType1)
        })
        feedbackType.add(BaseData().apply {
            id = 1L
            nameStr = getString(R.string.QuesType2)
        })
        feedbackType.add(BaseData().apply {
            id = 2L
            nameStr = getString(R.string.QuesType3)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the root layout's own layout parameters are not applied from the
        // container.
        return inflater.inflate(R.layout.fragment_write_feedback, null)
    }
}
