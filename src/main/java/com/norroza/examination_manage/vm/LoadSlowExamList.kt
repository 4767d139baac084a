/*
 * Loads a 20-item slow-exam page into slowExamList, assigning the result before the response
 * reaches throwResponseError.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.net.RetrofitHelper

//缓考
suspend fun MyExamViewModel.loadSlowExamList(exit: Int, state: Int?, courseName: String?, pageNum: Int) {
    val list = RetrofitHelper.stuExamApi.getSlowExamList(
        if (exit == 0) null else slowExamTerms.value?.get(slowExamTermPos)?.id,
        if (exit == 0) null else slowExamRounds.value?.getOrNull(slowExamRoundPos)?.id,
        exit, state, courseName, pageNum, 20).run {
        (slowExamList as MutableLiveData).value = result
        this
    }
    list.run { throwResponseError(list) }
}
