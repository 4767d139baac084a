/*
 * Sends a slow-exam application and writes its result to applyStatus, the same LiveData that
 * applyReExam writes.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.applySlowExam(applySlowExam: ApplySlowExam) {
    val res = RetrofitHelper.stuExamApi.applySlowExam(applySlowExam)
    (applyStatus as MutableLiveData).value = res.result
    // Called after the write, so a failing response still publishes its result.
    res.throwResponseError()
}
