/*
 * Fills statusStr with five status filters (ids -1 to 3) and sets slowExamTermPos from nowTermId
 * when slowExamTerms has entries.
 */
package com.norroza.examination_manage.vm

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.BaseData

internal fun MyExamViewModel.initSlowExamState() {
    // Entries are appended, never cleared, so a second call leaves ten.
    statusStr.add(BaseData().apply {
        id = -1
        nameRes = R.string.all
    })
    statusStr.add(BaseData().apply {
        id = 0
        nameRes = com.norroza.examination_manage.R.string.待审核
    })
    statusStr.add(BaseData().apply {
        id = 1
        nameRes = com.norroza.examination_manage.R.string.通过
    })
    statusStr.add(BaseData().apply {
        id = 2
        nameRes = com.norroza.examination_manage.R.string.未通过
    })
    statusStr.add(BaseData().apply {
        id = 3
        nameRes = com.norroza.examination_manage.R.string.取消报名
    })

    if (!slowExamTerms.value.isNullOrEmpty()) {
        // A nowTermId of 0 or less gives position 0; an id missing from the list gives
        // indexOfFirst's -1, because ?: 0 only applies to a null list.
        slowExamTermPos = if (nowTermId <= 0) 0 else slowExamTerms.value?.indexOfFirst { it.id == nowTermId } ?: 0
    }
}
