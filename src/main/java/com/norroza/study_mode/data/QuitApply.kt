package com.norroza.study_mode.data

/**
 * @Description : 退出申请记录
 */
data class QuitApply(
    val applyTime: Long,
    val checkTime: Long,
    val quitReason : String,
    val rejectReason: String,
)
