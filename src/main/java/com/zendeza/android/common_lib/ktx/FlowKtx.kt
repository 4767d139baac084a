package com.zendeza.android.common_lib.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.zendeza.android.common_lib.base.interfaces.IUiView
import com.zendeza.android.common_lib.http.WrapperRes

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 创建一个可取消的 Flow 来执行网络请求
 *
 * @param request 实际的网络请求逻辑，由调用者提供
 * @param start 请求开始时回调
 * @param complete 请求完成时回调（成功或失败都会执行）
 * @return 返回 Flow<WrapperRes<T>> 在上游你可以对 Flow 再进一步处理
 */
fun <T> launchFlow(
    request: suspend () -> WrapperRes<T>,
    start: (() -> Unit)? = null,
    complete: (() -> Unit)? = null
): Flow<WrapperRes<T>> =
    flow {
        // The flow emits exactly one value; an exception from request is not caught here and
        // propagates to the collector after complete runs.
        emit(request())
    }.onStart {
        // onStart runs before the flow block, so start fires before request is
        // invoked; a throw here skips the request but still reaches onCompletion.
        start?.invoke()
    }.onCompletion {
        complete?.invoke()
    }

/**
 * 扩展函数：在生命周期范围内收集 Flow
 *
 * 调用结束后返回一个 Job 以支持取消操作。
 *
 * @param lifecycleOwner [LifecycleOwner] 用于自动管理协程的生命周期，确保在组件（如 Activity 或 Fragment）销毁时自动取消收集操作，防止内存泄漏
 * @param minActiveState [Lifecycle.State] 触发协程启动的最小生命周期状态，默认为 [Lifecycle.State.STARTED]
 * @return 返回一个 [Job]，可用于手动取消 Flow 的收集任务
 */
fun <T : Any> Flow<WrapperRes<T>>.collectIn(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
) = lifecycleOwner.lifecycleScope.launch {
    // flowWithLifecycle stops collecting when the lifecycle falls below minActiveState and
    // restarts the upstream when it returns, so a cold request flow runs again on each return.
    this@collectIn.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collect()
}

/**
 * 用于在视图中启动 Flow 并手动收集数据的扩展函数。
 *
 * 此函数会在 `lifecycleScope` 中启动网络请求并通过 `collect` 收集请求结果。
 *
 * @param T 请求结果的类型。
 * @param requestBlock 挂起的网络请求代码块，返回一个包裹了实际数据的 `WrapperRes<T>` 对象。
 * @receiver 实现了 `IUiView` 接口的视图组件，例如 Activity 或 Fragment。
 */
fun <T : Any> IUiView.launchAndCollect(
    requestBlock: suspend () -> WrapperRes<T>
) {
    // Launched in lifecycleScope without lifecycle gating, so the request keeps running while
    // stopped and is cancelled only when the owner is destroyed.
    lifecycleScope.launch {
        launchFlow(requestBlock)
            .collect { }
    }
}

/**
 * 用于在视图中启动 Flow 并控制加载显示的扩展函数。
 *
 * 它会执行网络请求，并在请求开始和结束时回调相应的 UI 处理逻辑。
 *
 * @param T 请求结果的类型。
 * @param requestBlock 挂起的网络请求代码块，返回一个包裹了实际数据的 `WrapperRes<T>` 对象。
 * @param onStart 请求开始时的回调，通常用于显示加载指示器。
 * @param onComplete 请求完成时的回调，通常在请求成功或失败后使用，用于隐藏加载指示器。
 * @return 返回一个 Job，可用于取消请求。
 * @receiver 实现了 `IUiView` 接口的视图组件，例如 Activity 或 Fragment。
 */
fun <T : Any> IUiView.launchRefresh(
    requestBlock: suspend () -> WrapperRes<T>,
    onStart: (() -> Unit)? = null,
    onComplete: (() -> Unit)? = null
) = lifecycleScope.launch {
    launchFlow(requestBlock, onStart, onComplete)
        .collect()
}

/**
 * 用于在视图中启动协程并在执行过程中自动显示加载指示器的扩展函数。
 *
 * 此函数简化了协程的启动过程，自动处理加载指示器的显示和隐藏。它将显示加载指示器，
 * 执行提供的 `requestBlock` 代码块，无论请求成功还是失败，最后都会隐藏加载指示器。
 *
 * @param requestBlock 挂起的协程代码块。这个代码块在协程内执行，适用于在协程中执行异步操作并处理结果或错误。
 * @receiver 实现了 `IUiView` 接口的视图组件，例如 Activity 或 Fragment。
 */
fun IUiView.launchWithLoading(
    requestBlock: suspend () -> Unit
) {
    lifecycleScope.launch {
        flow {
            requestBlock()
            // The Unit emission only marks that requestBlock returned; the collector ignores the
            // value.
            emit(Unit)
        }.onStart {
            showLoading()
        }.onCompletion {
            // onCompletion runs on normal end, exception and cancellation alike, so the loading
            // indicator is dismissed even when requestBlock throws or the scope is cancelled.
            dismissLoading()
        }.collect()
    }
}

/**
 * 用于在视图中启动网络请求并在执行过程中自动显示加载指示器的扩展函数。
 *
 * 此函数简化了协程的启动过程，自动处理加载指示器的显示和隐藏。它将显示加载指示器，
 * 执行提供的 `requestBlock` 代码块，无论请求成功还是失败，最后都会隐藏加载指示器。
 *
 * @param requestBlock 挂起的网络请求代码块，返回一个包裹了实际数据的 `WrapperRes<T>` 对象。
 * @receiver 实现了 `IUiView` 接口的视图组件，例如 Activity 或 Fragment。
 */
fun <T : Any> IUiView.launchWithLoadingAndCollect(
    requestBlock: suspend () -> WrapperRes<T>
) {
    lifecycleScope.launch {
        // Loading is shown in onStart and hidden in onCompletion, which keeps show and dismiss
        // calls paired for each request.
        launchFlow(requestBlock, { showLoading() }, { dismissLoading() })
            .collect()
    }
}
