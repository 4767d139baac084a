/*
 * Shows a full-screen dialog that asks for a cancellation reason and passes the typed text to
 * onConfirm only when it is non-empty, showing a toast otherwise. descShow is read in
 * onViewCreated, so it must be set before the view is created.
 */
package com.norroza.practice_link.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.practice_link.R
import com.norroza.practice_link.databinding.DialogCancelApproveBinding
import unnamed.ToastUtils

class RepealReasonDialog : DialogFragment() {
    private lateinit var binding: DialogCancelApproveBinding
    /**
     * Only invoked with non-empty text, and the dialog does not dismiss itself afterwards; the
     * caller decides.
     */
    var onConfirm: ((String) -> Unit)? = null
    var onCancel: () -> Unit = { this.dismiss() }

    // 是否显示附言
    var descShow = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCancelApproveBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Run on every resume so the window keeps filling the screen.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        // Transparent window background lets the layout's own background show.
        requireDialog().window?.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvDesc.show(descShow)
        // Only the asterisk takes the error colour, marking the reason as required.
        binding.tvTitle.text =
            SpanStringUtils.setTextColor("* " + getString(R.string.取消原因), CommonColor.errColor, "*")
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnClickListener {
            // Whitespace-only input counts as non-empty and is passed on.
            if (binding.edvRemark.text.toString().isNotEmpty())
                onConfirm?.invoke(binding.edvRemark.text.toString())
            else
                ToastUtils.show(R.string.原因hint)
        }
    }


}
