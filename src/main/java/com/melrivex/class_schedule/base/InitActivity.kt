/*
 * Base activity that shows a view-binding screen locked to portrait and runs suspend requests
 * whose results arrive through LiveData. createInit sets the content view and status bar colour,
 * then calls init(), so init can reach the bound views. launchBusiness hands a request to
 * launchFlow and passes each emitted value to response. launchByLoading adds showLoading and
 * dismissLoading around the request.
 */
package com.melrivex.class_schedule.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.practice_link.base.InitCallBack
import kotlinx.coroutines.launch

abstract class InitActivity:UIActivity(),InitCallBack {

    /**
     * The content view is set before init() runs, so code in init can use the bound views.
     */
    override fun createInit(binding: ViewBinding, color: Int) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 禁止横屏
        setContentView(binding.root)
        setStatusBar(color)
        init()
    }

    override fun createInit(binding: ViewBinding) {
        // Delegates with colour -1, so setStatusBar and init() run on this path too.
        createInit(binding,-1)
    }

    fun <T : Any> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (response: WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null, complete: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            // Observed with the activity as lifecycle owner, so values reach response only while
            // it is at least started, and the observer is removed when it is destroyed.
            launchFlow({ business() }, { start?.invoke() }, { complete?.invoke() }).asLiveData()
                .observe(this@InitActivity) {
                    // response runs before throwResponseError, so the caller gets each value even
                    // if that call throws.
                    response(it)
                    it.throwResponseError()
                }
        }
    }

    fun <T : Any> launchByLoading(
        business: suspend () -> WrapperRes<T>,
        response: (response: WrapperRes<T>) -> Unit){
        // showLoading(false) is the start hook and dismissLoading the complete hook passed to
        // launchFlow.
        launchBusiness(business, response, { showLoading(false) }, { dismissLoading() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
