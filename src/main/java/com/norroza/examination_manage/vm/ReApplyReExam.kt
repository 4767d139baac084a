/*
 * Resubmits an application through stuExamApi.applyReExam and sets res.result on applyStatus.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.data.ApplyReExam
import com.norroza.examination_manage.net.RetrofitHelper

internal suspend fun MyExamViewModel.reApplyReExam(exam: ApplyReExam) {
    val res = RetrofitHelper.stuExamApi.applyReExam(exam)
    @Suppress("UNCHECKED_CAST")
    (applyStatus as MutableLiveData<Any?>).value = res.result
    // Runs after the assignment, so applyStatus is updated whatever this does with res.
    throwResponseError(res)
}
