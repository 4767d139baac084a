/*
 * Fetches a 20-item re-exam page, writes its result into reExamList2, and only afterwards hands
 * the response to throwResponseError.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.net.RetrofitHelper

//补考
suspend fun MyExamViewModel.loadReExamAppliedList(exit: Int, state: Int?, courseName: String?, pageNum: Int) {
    val list = RetrofitHelper.stuExamApi.getReExamPage(
        if (exit == 0) null else reExamTerms.value?.get(reExamTermPos)?.id,
        if (exit == 0) null else reExamRounds.value?.getOrNull(reExamRoundPos)?.id,
        exit, state, courseName, pageNum, 20).run {
        (reExamList2 as MutableLiveData).value = result
        this
    }
    list.run { throwResponseError(list) }
}
