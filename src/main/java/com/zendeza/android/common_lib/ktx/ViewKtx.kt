/*
 * Collects Android view and context helpers for debounced clicks, visibility toggles, keyboard
 * hiding, coroutine launching, response status checks, drawable tinting and gallery image picking.
 * View.launch runs on Main under a handler that logs and toasts failures. It uses the activity's
 * lifecycleScope when the context is an AppCompatActivity and GlobalScope otherwise. The response
 * helpers treat statusCode "200" as success and otherwise toast or clear the login. toSelector
 * opens the picker with compressFileEngine attached, then merges the picked paths into the
 * caller's list and refreshes the adapter.
 */
package com.zendeza.android.common_lib.ktx

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.NoDoubleClickListener
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.showErrorMsg
import com.zendeza.android.common_lib.widget.img_picker.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import kotlin.KotlinNullPointerException
import top.zibin.luban.OnNewCompressListener as CompressCallback
import top.zibin.luban.Luban as Compressor
import unnamed.Logger
import unnamed.ToastUtils

/**
 * Replaces any earlier click listener; click runs only when NoDoubleClickListener calls
 * onNoDoubleClick.
 */
fun View.setRepeatClick(click: () -> Unit) {
    setOnClickListener(object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            click()
        }

    })
}

/**
 * Direct cast, so it throws ClassCastException when the view's context is not an
 * AppCompatActivity.
 */
val View.activity: AppCompatActivity
    get() = this.context as AppCompatActivity

fun View.launch(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    // Handles uncaught failures from block in this order: onError, then a log, then a toast; a
    // KotlinNullPointerException is toasted as "404 NOT_FOUND".
    val exception = CoroutineExceptionHandler { _, e ->
        onError?.invoke(e)
        Logger.logWithTag("CoroutineException", e.stackTraceToString())
        ToastUtils.show(if (e is KotlinNullPointerException) "404 NOT_FOUND" else e.showErrorMsg())
    }
    // With an activity context the job is cancelled when the activity is destroyed; with any other
    // context it is tied to no lifecycle.
    val scope = if (context is AppCompatActivity) (context as AppCompatActivity).lifecycleScope
    else
        GlobalScope

    // block starts on the UI thread, so long work inside it must switch dispatchers itself.
    return scope.launch(Dispatchers.Main + exception) {
        block()
    }
}

fun TextView.textColor(@ColorRes color: Int) {
    setTextColor(context.resources.getColor(color))
}

fun View.resStr(res: Int): String {
    return context.getString(res)
}

/**
 * Hides with GONE, which frees layout space; visible(Boolean) uses INVISIBLE and keeps it.
 */
fun View.show(bool: Boolean = true) {
    visibility = if (bool) View.VISIBLE else View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Returns false for both INVISIBLE and GONE.
 */
fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * A null string clears the text and sets GONE, while an empty string still shows the view.
 */
fun TextView.showIfNotNull(string: String?) {
    text = string
    show(string != null)
}

/**
 * Replaces any existing focus listener; it only hides the keyboard on focus loss and never shows
 * it.
 */
fun EditText.syncKeyboard() {
    setOnFocusChangeListener { _, hasFocus ->
        //隐藏键盘
        if (!hasFocus) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }
}

inline fun <reified T : View> RecyclerView.ViewHolder.findViewById(id: Int): T = itemView.findViewById(id)

// 带预处理效果的异常处理
suspend inline fun <reified T> toastResponseError(res: WrapperRes<T>, onSuccess: suspend (data: T) -> Unit) {
    // Only an exact "200" calls onSuccess, and nothing is toasted in that case.
    if (res.statusCode == "200") {
        onSuccess(res.result)
        return
    }
    // When statusMessage is null, the toast shows result's toString instead.
    val msg = res.statusMessage ?: res.result.toString()
    Logger.log(msg)
    ToastUtils.showWithDuration(msg, 1)
}

/**
 * Nothing is thrown. "401" and "gw0421" clear the login without a toast, and every other non-200
 * code, including "9999", toasts statusMessage.
 */
fun throwResponseError(res: WrapperRes<*>) {
    if (res.statusCode != "200") {
        when (res.statusCode) {
            "401", "gw0421" -> {
                MyApplication.instance?.clearLogin("")
                return
            }

            "9999" -> {
                ToastUtils.show(res.statusMessage)
                return
            }
        }
        ToastUtils.show(res.statusMessage)
    }
}

/**
 * The JvmName keeps this from clashing on the JVM with the top-level function that has the same
 * parameter list.
 */
@JvmName("throwResponseErrorOf")
fun WrapperRes<*>.throwResponseError() = throwResponseError(this)

fun Context.tintDrawable(@DrawableRes id: Int, @ColorRes colorId: Int = R.color.ac_tab_color_selector): Drawable {
    // mutate keeps the tint from reaching other drawables loaded from the same resource; the !!
    // throws if id does not resolve.
    val drawable = AppCompatResources.getDrawable(this, id)!!.mutate()
    DrawableCompat.setTintList(
        DrawableCompat.wrap(drawable),
        AppCompatResources.getColorStateList(this, colorId)
    )
    return drawable
}

/**
 * Compresses each source on its own and reports one callback per image, with the compressed
 * absolute path on success or null on error.
 */
private val compressFileEngine = CompressFileEngine { context, source, call ->
    source.forEach { url ->
        Compressor.with(context).load(url).ignoreBy(10)
            .setCompressListener(object : CompressCallback {
                override fun onStart() = Unit
                override fun onSuccess(source: String?, compressFile: File?) {
                    Logger.log("onSuccess:url:$url compressFile:$compressFile")
                    call?.onCallback(source, compressFile?.absolutePath)
                }

                override fun onError(source: String?, e: Throwable?) {
                    Logger.log(e?.stackTraceToString())
                    call?.onCallback(source, null)
                }
            }).launch()
    }
}

/**
 * JvmOverloads gives Java callers a form without onChanged; the selection limit comes from
 * adapter.max.
 */
@JvmOverloads
fun Context.toSelector(
    adapter: EditableImgAdapter,
    pic: java.util.ArrayList<ImgBean>, onChanged: (() -> Unit)? = null) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideEngine.createGlideEngine())
        .setSelectionMode(SelectModeConfig.MULTIPLE)
        .isSelectZoomAnim(true)
        .setMaxSelectNum(adapter.max)
        .setCompressEngine(compressFileEngine)
        .forResult(object : OnResultCallbackListener<LocalMedia> {

            @SuppressLint("NotifyDataSetChanged", "SuspiciousIndentation")
            override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                // Compares realPath so that an image already in pic is not added again.
                result.forEach { media ->
                    if (pic.none { it.path == media.realPath }) pic.add(ImgBean(null, media.realPath))
                }
                // onChanged runs after the new images are added, so it sees them in pic.
                onChanged?.invoke()
                // Redraws every row even when no new image was added.
                adapter.notifyDataSetChanged()
            }

            // Cancelling leaves pic and the adapter unchanged and skips onChanged.
            override fun onCancel() {}

        })

}
