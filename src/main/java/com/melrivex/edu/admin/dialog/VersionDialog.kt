/*
 * Shows a dialog with a title, HTML content, a version number and OK/cancel buttons. Each property
 * setter stores its value and, if the view already exists, pushes it straight into its widget.
 * Otherwise onViewCreated copies the stored values in once the layout is inflated, so callers can
 * set properties before or after the dialog is shown. Button clicks run the onOk and onCancel
 * lambdas.
 */
package com.melrivex.edu.admin.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.utils.setHtmlText
import com.melrivex.edu.admin.R

class VersionDialog : DialogFragment(R.layout.version_dialog_layout) {

    var versionName: String = ""
        set(value) {
            field = value
            // view is null before inflation and after the view is destroyed, so the value is only
            // stored then and applied later in onViewCreated.
            view?.findViewById<TextView>(R.id.tvVersionNum)?.text = field
        }

    var title: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertTitle)?.text = value
        }

    var confirmText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatButton>(R.id.acBtnOK)?.text = value
        }

    var contentText: String = ""
        set(value) {
            field = value
            // The lookup is checked first because requireView() would throw when no view exists
            // yet; the stored text is rendered later in onViewCreated.
            if (view?.findViewById<TextView>(R.id.acAlertContent) != null) {
                value.setHtmlText(requireView().findViewById<TextView>(R.id.acAlertContent))
            }
        }

    /**
     * Both defaults just dismiss, so a replacement lambda must call dismiss() itself if the dialog
     * should close.
     */
    var onOk: () -> Unit = {dismiss()}
    var onCancel: () -> Unit = {dismiss()}

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    var cancelVisible: Int = View.VISIBLE
        set(value) {
            field = value
            view?.findViewById<AppCompatButton>(R.id.acBtnCancel)?.visibility = value
        }

    override fun onStart() {
        super.onStart()
        // The background is set in onStart because the dialog window exists by then;
        // requireDialog() throws if no dialog was created.
        requireDialog().window?.setBackgroundDrawableResource(R.drawable.version_dialog_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //绑定按钮点击事件
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK).setOnClickListener {
            onOk()
        }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).setOnClickListener {
            onCancel()
        }
        requireView().findViewById<TextView>(R.id.acAlertTitle)?.text = title
        contentText.setHtmlText(requireView().findViewById<TextView>(R.id.acAlertContent))
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel)?.visibility = cancelVisible
        requireView().findViewById<TextView>(R.id.tvVersionNum)?.text = versionName
        // An empty confirmText keeps the button label from the layout.
        if (confirmText.isNotEmpty()) {
            requireView().findViewById<AppCompatButton>(R.id.acBtnOK)?.text = confirmText
        }
    }
}
