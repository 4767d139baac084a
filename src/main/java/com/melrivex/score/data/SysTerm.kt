package com.melrivex.score.data

/**
 * 学期
 */
data class SysTerm(
    var termId:Long,
    var studentYearId:Long,
    var zhName:String,
    var studentYearName:String?
)
