package com.zendeza.android.common_lib.base

import android.view.View
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.luck.picture.lib.basic.PictureSelector
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.dialog.CMAlertDialog
import unnamed.PermissionHelper

/**
 * The fragments' base: the same loading, dialogs, permissions and picture selector as [UIActivity];
 * loading goes through the host screen's dialog.
 */
abstract class UIFragment : BaseFragment() {

    /**
     * Does nothing while detached or when the host is not a UIActivity.
     */
    fun showLoading(cancelable: Boolean) {
        (activity as? UIActivity)?.showLoading(cancelable)
    }

    fun showLoading() {
        showLoading(true)
    }

    /**
     * Shares the host's single loading dialog, so this also closes loading that the host or a
     * sibling fragment opened.
     */
    fun dismissLoading() {
        (activity as? UIActivity)?.dismissLoading()
    }

    /** A two-button dialog; [confirm] runs on the confirm button and is handed the dialog to dismiss. */
    fun showConfirmAlert(
        content: String,
        title: String = getString(R.string.notice),
        confirmBtn: String = getString(R.string.confirm),
        confirm: (CMAlertDialog) -> Unit
    ) {
        val dialog = CMAlertDialog()
        dialog.onOk = ShowConfirmAlertFirst(confirm, dialog)
        // Uses childFragmentManager, so the dialog belongs to this fragment rather than the host
        // screen.
        dialog.showWith(childFragmentManager, javaClass.simpleName, content, title, confirmBtn, false)
    }

    fun showConfirmAlert(@StringRes content: Int, confirm: (CMAlertDialog) -> Unit) {
        showConfirmAlert(getString(content), confirm = confirm)
    }

    /** The view of this fragment's layout with that id. */
    fun <T : View> vId(@IdRes id: Int): T = requireView().findViewById(id)

    /**
     * requireContext() throws when the fragment is not attached.
     */
    fun hasPermission(): Boolean = PermissionHelper.hasPermissions(requireContext(), picturePermissions())

    fun requestPermission() {
        askPermissions(requireActivity(), picturePermissions())
    }

    fun toSelector(adapter: EditableImgAdapter, pic: ArrayList<ImgBean>) {
        // The selector is created from the fragment, so the result comes back to this fragment.
        openSelector(PictureSelector.create(this), adapter, pic)
    }

    /** Runs [block] with the new text after each change of the field. */
    fun EditText.afterTextChanged(block: (String) -> Unit) {
        addTextChangedListener(TextChangedWatcher(block))
    }
}
