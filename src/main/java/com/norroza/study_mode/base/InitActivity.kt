/*
 * Base activity that sets up a screen from a view binding and runs suspend requests, delivering
 * each result to callbacks through LiveData. launchByLoading reuses launchBusiness, passing
 * showLoading and dismissLoading as its start and complete hooks.
 */
package com.norroza.study_mode.base

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.ktx.launchFlow
import com.zendeza.android.common_lib.ktx.throwResponseError
import kotlinx.coroutines.launch

abstract class InitActivity : UIActivity(), InitCallBack {

    /**
     * White is the default status bar color.
     */
    override fun createInit(binding: ViewBinding) {
        createInit(binding,Color.WHITE)
    }

    /**
     * The portrait lock, content view and status bar color are all set before init(), so init()
     * runs after the layout is attached.
     */
    override fun createInit(binding: ViewBinding, color:Int) {
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(binding.root)
        setStatusBar(color)
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun <T> launchBusiness(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit,
        start: (() -> Unit)? = null,
        complete: (() -> Unit)? = null
    ) {
        lifecycleScope.launch {
            launchFlow(
                { business.invoke() },
                { start?.invoke() },
                { complete?.invoke() }
            ).asLiveData().observe(this@InitActivity) {
                response.invoke(it)
                throwResponseError(it)
            }
        }
    }

    fun <T> launchByLoading(
        business: suspend () -> WrapperRes<T>,
        response: (WrapperRes<T>) -> Unit
    ) {
        launchBusiness(
            business,
            response,
            { showLoading(false) },
            { dismissLoading() })
    }
}
