/*
 * Gives activities one shared result launcher: a subclass starts another activity with a bundle
 * through launchActivityResult, and only RESULT_OK replies reach onAcResult, which does nothing
 * unless overridden.
 */
package com.zendeza.account.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zendeza.android.common_lib.base.UIActivity

open class AcResultActivity : UIActivity(), ResultAc {

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the result
     * API requires.
     */
    private val resultAc: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) onAcResult(result)
    }

    fun launchActivityResult(cls: Class<*>, bundle: Bundle) {
        val intent = Intent()
        intent.setClass(this, cls)
        intent.putExtras(bundle)
        resultAc.launch(intent)
    }

    override fun onDestroy() {
        resultAc.unregister()
        super.onDestroy()
    }

    override fun onAcResult(result: ActivityResult) {}
}
