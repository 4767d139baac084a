/*
 * Fills statusStr with four status filters (ids -1 to 2) and sets reExamTermPos from nowTermId
 * when reExamTerms has entries.
 */
package com.norroza.examination_manage.vm

import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.BaseData

internal fun MyExamViewModel.initReExamState() {
    // Entries are appended without clearing, so a repeat call duplicates them.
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

    if (!reExamTerms.value.isNullOrEmpty()) {
        // A nowTermId of 0 or less picks 0; an id not in the list stores indexOfFirst's -1, since
        // ?: 0 only covers a null list.
        reExamTermPos = if (nowTermId <= 0) 0 else reExamTerms.value?.indexOfFirst { it.id == nowTermId } ?: 0
    }
}
