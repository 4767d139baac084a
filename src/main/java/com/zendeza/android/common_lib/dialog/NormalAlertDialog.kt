/*
 * Hosts a generic two-button alert whose title, content, confirm label and button actions can be
 * set before or after it is shown. Each setter stores its value and updates the view if one
 * exists. onViewCreated copies the stored values into the layout and wires OK and Cancel to onOk
 * and onCancel. setContainer swaps the text content for a custom inflated layout.
 */
package com.zendeza.android.common_lib.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.utils.show

/**
 * 提供一个简单的弹窗框架
 */
class NormalAlertDialog : DialogFragment(R.layout.layout_cm_normal_dialog) {

    var title: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertTitle)?.apply {
                text = value
            }
        }

    var confirmText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatButton>(R.id.acBtnOK)?.apply {
                text = value
            }
        }

    /**
     * Both actions dismiss by default; a replacement lambda does not dismiss unless it calls
     * dismiss itself.
     */
    var onOk: () -> Unit = {
        dismiss()
    }

    var onCancel: () -> Unit = {
        dismiss()
    }

    var contentText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.acAlertContent)?.apply {
                text = value
            }
        }

    /**
     * Null keeps the plain text content; only setContainer sets it.
     */
    private var containerLayoutId: Int? = null

    override fun onStart() {
        super.onStart()
        requireDialog().window?.run {
            setBackgroundDrawableResource(R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK).apply {
            setOnClickListener {
                onOk.invoke()
            }
        }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).apply {
            setOnClickListener {
                onCancel.invoke()
            }
        }
        requireView().findViewById<TextView>(R.id.acAlertTitle)?.apply {
            text = title
        }
        requireView().findViewById<TextView>(R.id.acAlertContent)?.apply {
            text = contentText
        }
        // An empty confirmText keeps the button label defined in the layout.
        if (confirmText.isNotEmpty()) {
            requireView().findViewById<AppCompatButton>(R.id.acBtnOK)?.text = confirmText
        }

        // With a custom layout, the content text is hidden and the layout is inflated into
        // acAlertContainer and attached to it. The callback runs only after that, so it can find
        // the new views.
        containerLayoutId?.let {
            requireView().findViewById<TextView>(R.id.acAlertContent).visibility = View.GONE

            layoutInflater.inflate(it, requireView().findViewById<FrameLayout>(R.id.acAlertContainer), true)

            requireView().findViewById<TextView>(R.id.acAlertContent)?.show(false)

            callback?.invoke()

        }
    }

    // 定义返回 Unit 的函数类型
    private var callback: (() -> Unit)? = null

    /**
     * Takes effect only if called before the view is created, because onViewCreated reads
     * containerLayoutId and callback once.
     */
    fun setContainer(@LayoutRes layoutId: Int, callback: () -> Unit) {
        containerLayoutId = layoutId
        this.callback = callback
    }

}
