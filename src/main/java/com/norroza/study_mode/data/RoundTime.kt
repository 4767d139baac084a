package com.norroza.study_mode.data

/**
 * 轮次起止
 */
data class RoundTime(var preselectionStart: Long,var preselectionEnd:Long, var formalSelectionStart: Long, var formalSelectionEnd: Long
                     ,var beforePreView: Long, var beforeFormalView: Long)
