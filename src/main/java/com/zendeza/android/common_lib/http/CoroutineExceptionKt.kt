/*
 * Starts coroutines on the main dispatcher in a ViewModel's scope, a LifecycleOwner's scope or the
 * global scope, each with its own exception handler. An uncaught failure first goes to the
 * caller's optional onError, then is logged with its stack trace and shown as a toast. The
 * returned Job lets callers cancel the work; the ViewModel and LifecycleOwner variants are also
 * cancelled along with their owner's scope.
 */
package com.zendeza.android.common_lib.http

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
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

/**
 * Runs block in viewModelScope, so the work stops when the ViewModel is cleared; failures thrown
 * by block reach the handler below.
 */
fun ViewModel.launch(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Implements CoroutineExceptionHandler under its own key, so adding it to the launch context
    // routes uncaught exceptions here; normal cancellation is not reported.
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // onError runs before logging and the toast; if it throws, neither of them happens.
            onError?.invoke(exception)
            Logger.d("CoroutineException", exception.stackTraceToString())
            // Only KotlinNullPointerException gets the fixed not-found text; a plain
            // NullPointerException still goes through showErrorMsg.
            ToastUtils.show(
                if (exception is KotlinNullPointerException)
                    "404 NOT_FOUND"
                else
                    showErrorMsg(exception)
            )
        }
    }
    // Dispatchers.Main makes block start on the main thread, so blocking work inside it must
    // switch dispatcher itself.
    return viewModelScope.launch(Dispatchers.Main + handler) {
        block()
    }
}
/**
 * Same as the ViewModel variant, but tied to lifecycleScope, which is cancelled when the owner's
 * lifecycle is destroyed.
 */
fun LifecycleOwner.launch(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onError?.invoke(exception)
            Logger.d("CoroutineException", exception.stackTraceToString())
            ToastUtils.show(
                if (exception is KotlinNullPointerException)
                    "404 NOT_FOUND"
                else
                    showErrorMsg(exception)
            )
        }
    }
    return lifecycleScope.launch(Dispatchers.Main + handler) {
        block()
    }
}
/**
 * Uses GlobalScope, so the job outlives any screen and runs until it finishes or the returned Job
 * is cancelled.
 */
fun globalLaunch(
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            onError?.invoke(exception)
            Logger.d("CoroutineException", exception.stackTraceToString())
            ToastUtils.show(
                if (exception is KotlinNullPointerException)
                    "404 NOT_FOUND"
                else
                    showErrorMsg(exception)
            )
        }
    }
    return GlobalScope.launch(Dispatchers.Main + handler) {
        block()
    }
}
