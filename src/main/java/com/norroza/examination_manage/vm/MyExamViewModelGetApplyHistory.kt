/*
 * Loads application history for dtId and type into history.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.getApplyHistory(dtId: Int, type: Int) {
    val res = RetrofitHelper.stuExamApi.getApplyHistory(dtId, type)
    (history as MutableLiveData).value = res.result
    res.throwResponseError()
}
