/*
 * Holds one exemption reason record and extends BaseChoiceObj so it can be passed where that base
 * type is expected; deletable is typed Any, so its runtime type must be checked before use.
 */
package com.norroza.study_mode.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

class ResExemptReason(
    val code: String,
    val deletable: Any, //int
    val exemptionReasonId: Long,
    val reason: String,
    val remark: String,
    val status: Int //int 状态(0: 停用 1： 启用)
) : BaseChoiceObj()
