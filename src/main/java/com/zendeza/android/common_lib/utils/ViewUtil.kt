/*
 * Provides Kotlin extensions for views and resources, plus helpers that interpret WrapperRes
 * status codes. View.launch starts a main-thread coroutine tied to the hosting activity's
 * lifecycle when possible, and sends failures to an optional callback, the log and a toast.
 * throwResponseError and toastResponseError both treat statusCode "200" as success but handle
 * other codes differently. The visibility helpers map booleans to VISIBLE, INVISIBLE or GONE.
 */
package com.zendeza.android.common_lib.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ComponentActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.base.NoDoubleClickListener
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.showErrorMsg
import kotlin.KotlinNullPointerException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.ToastUtils

inline fun View.launch(
    noinline onError: ((Throwable) -> Unit)? = null,
    noinline block: suspend CoroutineScope.() -> Unit
): Job {
    // Exceptions thrown in block land here instead of crashing. onError runs first, then the stack
    // trace is logged. The toast shows "404 NOT_FOUND" for a KotlinNullPointerException and the
    // showErrorMsg text for anything else.
    val handler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onError?.invoke(exception)
            Logger.d("CoroutineException", exception.stackTraceToString())
            ToastUtils.show((if (exception is KotlinNullPointerException) "404 NOT_FOUND" else showErrorMsg(exception)))
        }
    }
    // Uses lifecycleScope when the view's context is a ComponentActivity, so the job is cancelled
    // when that activity is destroyed. Any other context, such as a wrapped one, falls back to
    // GlobalScope, which nothing cancels.
    return ((if (context is ComponentActivity) (context as ComponentActivity).lifecycleScope else GlobalScope).launch(
        Dispatchers.Main + handler
    ) { block() })
}

/**
 * Throws ClassCastException when the view's context is not itself an AppCompatActivity.
 */
val View.activity: AppCompatActivity
    get() = context as AppCompatActivity

fun TextView.textColor(@ColorRes color: Int) {
    setTextColor(context.resources.getColor(color))
}

inline fun TextView.showIfNotNull(string: String?) {
    text = string
    // A null string hides the view with GONE, while any non-null text, even an empty one, shows
    // it.
    show(string != null)
}

fun EditText.syncKeyboard() {
    // Replaces any focus listener already set, and hides the keyboard only when focus is lost.
    setOnFocusChangeListener { v, hasFocus ->
        if (!hasFocus) {
            val imm: InputMethodManager? =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }
}

fun throwResponseError(res: WrapperRes<*>) {
    if (res.statusCode != "200") {
        // These three codes clear the login and return normally. Any other non-200 code throws
        // kotlin.Error, which a catch on Exception does not catch.
        when (res.statusCode) {
            "gw0421", "401", "5000" -> MyApplication.instance?.clearLogin("")
            else -> throw Error(res.statusMessage)
        }
    }
}

/**
 * This extension compiles to the same static JVM signature as the function above, so it needs a
 * different JVM name.
 */
@JvmName("throwResponseErrorOf")
fun WrapperRes<*>.throwResponseError() = throwResponseError(this)

fun Context.tintDrawable(@DrawableRes id: Int, @ColorRes color: Int = R.color.ac_tab_color_selector) =
    AppCompatResources.getDrawable(this, id)!!.mutate().also {
        DrawableCompat.setTintList(
            DrawableCompat.wrap(it),
            AppCompatResources.getColorStateList(this, color)
        )
    }

suspend fun <T> toastResponseError(res: WrapperRes<T>, onSuccess: suspend (T) -> Unit) {
    if (res.statusCode == "200") onSuccess(res.result) else {
        // Falls back to the result's string form when statusMessage is null; onSuccess is not
        // called on this path.
        val msg = res.statusMessage ?: res.result.toString()
        Logger.log(msg)
        ToastUtils.showWithDuration(msg, 1)
    }
}

inline fun View.visible() {
    visibility = View.VISIBLE
}

inline fun View.visible(boolean: Boolean) {
    // false uses INVISIBLE, which keeps the layout space, unlike show(false), which uses GONE.
    visibility = if (boolean) View.VISIBLE else View.INVISIBLE
}

inline fun <T : View?> RecyclerView.ViewHolder.findViewById(id: Int) =
    itemView.findViewById<T>(id)

inline fun View.gone() {
    visibility = View.GONE
}

inline fun View.invisible() {
    visibility = View.INVISIBLE
}

inline val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/**
 * click runs from NoDoubleClickListener's onNoDoubleClick, and this replaces any existing click
 * listener.
 */
inline fun View.setRepeatClick(crossinline click: () -> Unit) {
    setOnClickListener(object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            click()
        }
    })
}

inline fun View.show(isVisible: Boolean = true) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
