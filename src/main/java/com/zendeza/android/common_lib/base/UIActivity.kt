package com.zendeza.android.common_lib.base

import android.Manifest
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.interfaces.IInitCallback
import com.zendeza.android.common_lib.base.interfaces.IUiView
import com.zendeza.android.common_lib.dialog.CMAlertDialog
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import kotlinx.coroutines.delay
import unnamed.PermissionCallback
import unnamed.PermissionHelper
import unnamed.ToastUtils

/**
 * The screens' base: set-up from a layout, status bar, loading dialog, toasts, confirm/alert dialogs,
 * camera/album and storage permissions and the picture selector.
 */
abstract class UIActivity : BaseActivity(), IInitCallback, IUiView {

    /**
     * Used as the fragment tag of the dialogs this screen shows.
     */
    val mTAG: String = javaClass.simpleName

    /**
     * Created on first use and reused for the screen's lifetime, so the screen has at most one
     * loading dialog.
     */
    private var loadingDialog: Dialog? = null

    /** Called by createInit once the layout is set: subclasses find their views and bind here. */
    open fun init() {
    }

    override fun createInit(layoutId: Int, color: Int) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 禁止横屏
        setContentView(layoutId)
        // color is a colour resource id, resolved here into the colour value setStatusBar expects.
        setStatusBar(ContextCompat.getColor(this, color))
        // Runs after setContentView, so init() can already find the layout's views.
        init()
    }

    override fun createInit(layoutId: Int) {
        createInit(layoutId, R.color.white)
    }

    /** Colours the status bar; a light colour gets dark status bar text. */
    fun setStatusBar(color: Int) {
        // Example: white has luminance 1.0, above 0.5, so its text is dark, while black at 0.0
        // gets light text. fitsSystemWindows keeps the content below the status bar.
        ImmersionBar.with(this).statusBarColorInt(color)
            .statusBarDarkFont(ColorUtils.calculateLuminance(color) > 0.5).fitsSystemWindows(true).init()
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the screen.
        dismissLoading()
        super.onDestroy()
    }

    /** Shows the loading dialog; [cancelable] lets the back key close it. */
    fun showLoading(cancelable: Boolean) {
        // Showing a dialog on a finishing screen can throw, so nothing is shown.
        if (isFinishing) return
        val dialog = loadingDialog ?: createLoadingDialog(this).also { loadingDialog = it }
        // Cancelability is updated on every call, even while the dialog is already showing.
        dialog.setCancelable(cancelable)
        // Calling this again while the dialog is showing neither shows it twice nor resets it.
        if (!dialog.isShowing) dialog.show()
    }

    override fun showLoading() {
        showLoading(true)
    }

    override fun dismissLoading() {
        // Does nothing when loading was never shown.
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
    }

    fun shortToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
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
        // Passing false keeps the cancel button.
        dialog.showWith(supportFragmentManager, mTAG, content, title, confirmBtn, false)
    }

    fun showConfirmAlert(@StringRes content: Int, confirm: (CMAlertDialog) -> Unit) {
        showConfirmAlert(getString(content), confirm = confirm)
    }

    /** A one-button dialog; [action] runs on its button, by default it closes the dialog. */
    fun showAlert(
        msg: String,
        title: String = getString(R.string.notice),
        ok: String = getString(R.string.confirm),
        action: (CMAlertDialog) -> Unit = { it.dismiss() }
    ) {
        // A new dialog is created on each call, and all of them use the tag mTAG.
        val dialog = CMAlertDialog()
        dialog.onOk = ShowConfirmAlertSecond(action, dialog)
        // Passing true hides the cancel button, which leaves a single button.
        dialog.showWith(supportFragmentManager, mTAG, msg, title, ok, true)
    }

    /** Camera and album permissions, needed before picking or taking pictures. */
    fun hasPermission(): Boolean = PermissionHelper.hasPermissions(this, picturePermissions())

    fun requestPermission() {
        askPermissions(this, picturePermissions())
    }

    /** Permission to read files of the shared storage. */
    fun hasSDPermission(): Boolean = PermissionHelper.hasPermissions(this, storagePermissions())

    fun requestSDPermission() {
        askPermissions(this, storagePermissions())
    }

    /** Opens the album to add pictures to [pic] (up to the adapter's max), shown by [adapter]. */
    fun toSelector(adapter: EditableImgAdapter, pic: ArrayList<ImgBean>) {
        openSelector(PictureSelector.create(this), adapter, pic)
    }

    /**
     * T is inferred at the call site. A view of another type fails with ClassCastException where
     * it is used.
     */
    fun <T : View> mView(@IdRes id: Int): T = findViewById(id)

    /** Runs [block] with the new text after each change of the field. */
    fun EditText.afterTextChanged(block: (String) -> Unit) {
        // Each call adds another watcher, and earlier ones stay attached.
        addTextChangedListener(TextChangedWatcher(block))
    }
}

/**
 * The loading part of delayLoading: waits a little, then shows loading unless the call has finished
 * ([flag] false) meanwhile, so quick calls show no dialog.
 */
suspend fun delayLoadingTask(flag: () -> Boolean, activity: UIActivity) {
    // A call that ends within 300 ms never shows the dialog.
    delay(300)
    // flag is read once after the delay. The dialog shown here cannot be closed with the back key.
    if (flag()) activity.showLoading(false)
}

/**
 * Only afterTextChanged forwards anything.
 */
internal class TextChangedWatcher(private val block: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as "".
        block(s?.toString() ?: "")
    }
}

internal fun createLoadingDialog(context: android.content.Context): Dialog {
    val dialog = Dialog(context, R.style.loding_dialog_sytle)
    dialog.setContentView(R.layout.dialog_progress)
    // The text is set each time a dialog is created. Dialogs are created once per screen.
    dialog.findViewById<TextView>(R.id.tv_loadingmsg).setText(R.string.LOADING)
    return dialog
}

/** Sets the texts once the dialog's view exists, then shows it; [single] hides the cancel button. */
internal fun CMAlertDialog.showWith(
    fm: FragmentManager, tag: String, content: CharSequence, title: CharSequence, confirmBtn: CharSequence,
    single: Boolean
) {
    // The texts are applied once the dialog's view exists, and again each time the view is
    // created.
    viewLifecycleOwnerLiveData.observe(this) { owner ->
        if (owner == null) return@observe
        this.title = title
        contentText = content
        confirmText = confirmBtn
        // requireView() cannot throw here because the owner is non-null.
        if (single) requireView().findViewById<View>(R.id.acBtnCancel).visibility = View.GONE
    }
    // show() commits later, and the view reaches the observer above once it is created.
    show(fm, tag)
}

/**
 * SDK 33 is Android 13, where READ_MEDIA_IMAGES replaces the storage permissions for pictures.
 */
internal fun picturePermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** From Android 13 on there is no storage permission to ask: files come through the system picker. */
internal fun storagePermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= 33) emptyArray()
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** Asks for [permissions]; when refused for good, the settings page is opened. */
internal fun askPermissions(context: android.content.Context, permissions: Array<String>) {
    PermissionHelper.with(context).permissions(permissions).request(object : PermissionCallback {
        // Nothing happens on grant, so the caller has to check again and then start its action
        // itself.
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            // The toast is shown on any refusal, but the settings page opens only after "don't ask
            // again".
            ToastUtils.show("获取权限失败")
            if (doNotAskAgain) PermissionHelper.goToSettings(context, permissions)
        }
    })
}

internal fun openSelector(selector: PictureSelector, adapter: EditableImgAdapter, pic: ArrayList<ImgBean>) {
    // Picks images only, several at a time, up to adapter.max.
    selector.openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .setMaxSelectNum(adapter.max)
        .forResult(ToSelectorResultListener(adapter, pic))
}
