/*
 * Gives activities one start-up path and a lifecycle-bound way to run a request. The createInit
 * overloads lock the screen to portrait, set the binding's root as the content view, set the
 * status bar colour, then call init. The one-argument form uses white. launchBusiness runs
 * launchFlow inside lifecycleScope and observes the result as LiveData owned by this activity.
 */
package com.norroza.practice_link.base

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
     * For each result, response runs before throwResponseError, so the caller sees the result even
     * if that check throws.
     */
    fun <T> launchBusiness(business: suspend () -> WrapperRes<T>,
                           response: (WrapperRes<T>) -> Unit,
                           start: (() -> Unit)? = null,
                           complete: (() -> Unit)? = null) {
        lifecycleScope.launch {
            launchFlow(
                request = { business() },
                start = { start?.invoke() },
                complete = { complete?.invoke() }
            ).asLiveData().observe(this@InitActivity) {
                response(it)
                throwResponseError(it)
            }
        }
    }

    override fun createInit(binding: ViewBinding, color: Int) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(binding.root)
        setStatusBar(color)
        init()
    }

    override fun createInit(binding: ViewBinding) {
        // Defaults the status bar colour to white and delegates to the two-argument form.
        createInit(binding, Color.WHITE)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
