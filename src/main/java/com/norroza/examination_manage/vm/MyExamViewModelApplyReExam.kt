/*
 * Sends a re-exam application and publishes the server's result to applyStatus.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.applyReExam(exam: ApplyReExam) {
    val res = RetrofitHelper.stuExamApi.applyReExam(exam)
    (applyStatus as MutableLiveData).value = res.result
    // Runs after publishing, so applyStatus holds the result even if this throws.
    res.throwResponseError()
}
