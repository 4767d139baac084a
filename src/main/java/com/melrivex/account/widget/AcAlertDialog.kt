/*
 * Shows a confirm-or-cancel alert with a title and a body in a DialogFragment built from a fixed
 * layout. Callers may set the text properties and callbacks before or after showing it. Each
 * setter stores the value and, once the view exists, also writes it to its widget. onViewCreated
 * copies the stored values in when the view is first built. Both callbacks default to dismissing
 * the dialog.
 */
package com.melrivex.account.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR

class AcAlertDialog : DialogFragment(R.layout.layout_ac_alert_dialog) {
    var title: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertTitle)?.text = value
        }

    /**
     * 确定 按钮文字
     */
    var confirmText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatButton>(R.id.acBtnOK)?.text = value
        }

    /**
     * 取消按钮文本
     */
    var cancelText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatButton>(R.id.acBtnCancel)?.text = value
        }

    /**
     * Replacing this lambda drops the default dismiss, so a new one must call dismiss() itself if
     * the dialog should close.
     */
    var onOk: () -> Unit = { dismiss() }

    var onCancel: () -> Unit = { dismiss() }

    var contentText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertContent)?.text = value
        }

    override fun onStart() {
        super.onStart()

        requireDialog().window?.setBackgroundDrawableResource(CommonR.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK)
            .setOnClickListener { onOk() }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel)
            .setOnClickListener { onCancel() }

        requireView().findViewById<TextView>(R.id.acAlertTitle)?.text = title

        requireView().findViewById<TextView>(R.id.acAlertContent)?.text = contentText

        // An empty value keeps the button text from the layout, whereas the setter writes even an
        // empty value to a live view.
        if (confirmText.isNotEmpty())
            requireView().findViewById<AppCompatButton>(R.id.acBtnOK).text = confirmText

        if (cancelText.isNotEmpty())
            requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).text = cancelText
    }
}
