/*
 * Fetches rules for a round and type; state is never sent and only chooses appliedRule or
 * applyRule.
 */
package com.norroza.examination_manage.vm

import androidx.lifecycle.MutableLiveData

import com.zendeza.android.common_lib.ktx.throwResponseError
import com.norroza.examination_manage.net.RetrofitHelper

suspend fun MyExamViewModel.getApplyRule(rounds: Int/*考试轮次id*/, type: Int/*补考类型*/, state: Int/*申请状态: 0已申请*/) {
    val res = RetrofitHelper.stuExamApi.getApplyRule(rounds, type)
    // 0 fills appliedRule; any other value, such as 1, fills applyRule.
    if (state == 0) (appliedRule as MutableLiveData).value = res.result
    else (applyRule as MutableLiveData).value = res.result
    res.throwResponseError()
}
