/*
 * Immutable quit record: application and quit times, reason and type.
 */
package com.norroza.study_mode.data

data class QuitRecord(
    val applyTime: Long,
    val handleDataList: List<Long>,
    val handleDataStr: String,
    val quitReason: String,
    val quitTime: Long,
    val quitType: Int
)
