/*
 * A full-screen dialog fragment with a title, an editable text field and OK and Cancel buttons,
 * whose OK callback receives the field's text. The properties title, confirmText, contentText and
 * contentHint can be set before or after the view exists. Their setters write into the view only
 * once it is inflated, and onViewCreated copies the stored values in. When require is true,
 * pressing OK with an empty field shows the field's hint as a toast instead of calling onOk.
 */
package com.melrivex.class_manage.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.widget.ClearEditText
import com.melrivex.class_manage.R
import unnamed.ToastUtils

/**
 * When require is true, onOk is only called once the content field holds at least one character.
 */
class ApprovingDialog(var require: Boolean = false) : DialogFragment() {
    /**
     * Before the view is created, view is null and only the field is stored; onViewCreated later
     * applies the value.
     */
    var title: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView?>(R.id.acAlertTitle)?.text = value
        }

    var confirmText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatButton?>(R.id.acBtnOK)?.text = value
        }

    /**
     * The default only dismisses, so a replacement callback must call dismiss() itself if the
     * dialog should close after OK.
     */
    var onOk: (String) -> Unit = { dismiss() }

    var onCancel: () -> Unit = { dismiss() }
    var contentText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<ClearEditText?>(R.id.acAlertContent)?.setText(value)
        }
    var contentHint: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<ClearEditText?>(R.id.acAlertContent)?.hint = value
        }

    private var layoutId: Int = R.layout.dialog_approval_mark

    /**
     * The size is set here rather than in onCreateView because the dialog window exists once the
     * fragment is running.
     */
    override fun onResume() {
        super.onResume()
        // 用matchParent填充屏幕
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        requireDialog().window?.setLayout(width, height)
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background means only the inflated layout's own background is
        // visible.
        val window = requireDialog().window
        // 设置背景透明(去掉系统默认背景)
        window?.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK)
            .setOnClickListener {
                if (require && requireView().findViewById<ClearEditText?>(R.id.acAlertContent)?.text.isNullOrEmpty()) {
                    ToastUtils.show(requireView().findViewById<ClearEditText?>(R.id.acAlertContent)?.hint)
                } else {
                    onOk.invoke(
                        requireView().findViewById<ClearEditText?>(R.id.acAlertContent)?.text.toString()
                    )
                }
            }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel)
            .setOnClickListener {
                onCancel.invoke()
            }
        requireView().findViewById<TextView?>(R.id.acAlertTitle)?.text = title
        // An empty confirmText leaves the button label from the layout unchanged.
        if (confirmText.isNotEmpty()) requireView().findViewById<AppCompatButton?>(R.id.acBtnOK)?.text = confirmText
        requireView().findViewById<ClearEditText?>(R.id.acAlertContent)?.setText(contentText)
        requireView().findViewById<ClearEditText?>(R.id.acAlertContent)?.hint = contentHint
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    private var callback: (() -> Unit)? = null
}
