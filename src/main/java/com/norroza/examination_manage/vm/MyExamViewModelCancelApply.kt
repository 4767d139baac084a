/*
 * Cancels a re-exam application with the ApplyReExam payload and publishes the result to
 * cancelStatus.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.cancelApply(exam: ApplyReExam) {
    val res = RetrofitHelper.stuExamApi.cancelReExam(exam)
    (cancelStatus as MutableLiveData).value = res.result
    // Comes after the write, so cancelStatus updates even on failure.
    res.throwResponseError()
}
