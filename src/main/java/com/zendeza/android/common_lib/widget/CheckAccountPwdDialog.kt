/*
 * A full-screen dialog with a transparent window asks the user to re-enter the password of the
 * account held in CacheManager and checks it against that cached value. Properties set before the
 * view exists are kept in their backing fields and applied in onViewCreated; properties set
 * afterwards are pushed straight into the view by their setters. Pressing OK on a match clears the
 * input error and passes the typed text to onOk; on a mismatch it shows an error and leaves the
 * dialog open. Both default callbacks only dismiss.
 */
package com.zendeza.android.common_lib.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.about_pro.Account
import com.zendeza.android.common_lib.utils.GsonUtil
import com.google.android.material.textfield.TextInputLayout

import unnamed.CacheManager

class CheckAccountPwdDialog : DialogFragment() {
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

    /**
     * A replacement onOk drops the default dismiss, so it must call dismiss itself if the dialog
     * should close.
     */
    var onOk:((value: String)->Unit) = {
        dismiss()
    }
    var onCancel:(()->Unit) = {
        dismiss()
    }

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
    private var layoutId = R.layout.cm_dialog_check_pwd

    /**
     * Reads the "account" entry and parses it as JSON into an Account, returning null when the
     * cache or the entry is missing or empty.
     */
    private fun getAccount(): Account? {
        val account =
            CacheManager.getInstance()?.getString("account")
        if (account.isNullOrEmpty()) return null
        return GsonUtil.fromJson(account, Account::class.java)
    }

    override fun onResume() {
        super.onResume()
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.setBackgroundDrawableResource(R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK).setOnClickListener {
            val tlPhone = requireView().findViewById<TextInputLayout>(R.id.tlPhone)
            // With no cached account the left side is null, which never equals the typed string,
            // so the error is shown.
            tlPhone.error =
                if (getAccount()?.password == requireView().findViewById<AppCompatEditText>(R.id.edtPhone)
                        ?.text.toString()
                ) null else getString(R.string.passwordERR)
            // The same comparison gates onOk, which receives the typed text.
            if (getAccount()?.password == requireView().findViewById<AppCompatEditText>(R.id.edtPhone)
                    ?.text.toString()
            )
            onOk(requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.text.toString())
        }
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).setOnClickListener {
            onCancel()
        }
        requireView().findViewById<TextView>(R.id.acAlertTitle)?.text = title
        // An empty confirmText keeps the button label from the layout.
        if (confirmText.isNotEmpty()) requireView().findViewById<AppCompatButton>(R.id.acBtnOK)?.text = confirmText
        requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.setText(contentText)
        requireView().findViewById<AppCompatEditText>(R.id.edtPhone)?.hint = contentHint
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(layoutId, container, false)
}
