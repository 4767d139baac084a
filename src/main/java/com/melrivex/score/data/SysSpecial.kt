package com.melrivex.score.data

/**
 * 特殊
 */
data class SysSpecial(
    val exceptionalCaseId:Long,
    val exceptionalOperationId:Long,
    val name:String,
    val englishName:String
)
