/*
 * Asks the user to re-enter the logged-in account's password in a full-screen dialog with a
 * transparent window background, and hands the text to onOk only when it matches. Setters store
 * their value and push it to widgets that already exist. onViewCreated applies the stored title,
 * text and hint to a freshly built view, so values set before showing are not lost.
 */
package com.melrivex.account.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import androidx.fragment.app.DialogFragment

import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR
import com.google.android.material.textfield.TextInputLayout
import com.melrivex.account.ui.account.data.LoginRepository

class CheckPwdDialog : DialogFragment() {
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
     * Receives the entered password after a match. The default ignores it and only dismisses, so a
     * replacement must call dismiss() itself.
     */
    var onOk: (String) -> Unit = { dismiss() }

    var onCancel: () -> Unit = { dismiss() }

    var contentText: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatEditText>(R.id.edtPhone)?.setText(value)
        }

    var contentHint: CharSequence = ""
        set(value) {
            field = value
            view?.findViewById<AppCompatEditText>(R.id.edtPhone)?.hint = value
        }

    private var layoutId: Int = R.layout.dialog_check_pwd

    override fun onResume() {
        super.onResume()
        // Stretches the dialog window to fill the screen in both directions each time the fragment
        // resumes.
        requireDialog().window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onStart() {
        super.onStart()

        requireDialog().window?.setBackgroundDrawableResource(CommonR.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK)
            .setOnClickListener {
                val layout = requireView().findViewById<TextInputLayout>(R.id.tlPhone)

                // Compares the password stored on LoginRepository.default.account with the field's
                // text. A match clears the error, and anything else shows the error string. With
                // no account the left side is null, which never equals a String, so the error
                // always shows.
                layout.error = if (LoginRepository.default.account?.password == requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.text.toString()) null else getString(R.string.密码错误)
                // Same comparison again, so onOk runs only on a match and the dialog stays open
                // otherwise.
                if (LoginRepository.default.account?.password == requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.text.toString()) {
                    onOk(requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.text.toString())
                }
            }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel)
            .setOnClickListener { onCancel() }

        requireView().findViewById<TextView>(R.id.acAlertTitle)?.text = title

        requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.setText(contentText)

        requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.hint = contentHint
    }
}
