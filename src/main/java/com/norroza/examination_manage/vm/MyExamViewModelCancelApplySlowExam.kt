/*
 * Cancels a slow-exam application and publishes the result to cancelStatus, which cancelApply also
 * writes.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplySlowExam
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.cancelApplySlowExam(applySlowExam: ApplySlowExam) {
    val res = RetrofitHelper.stuExamApi.cancelApplySlowExam(applySlowExam)
    (cancelStatus as MutableLiveData).value = res.result
    res.throwResponseError()
}
