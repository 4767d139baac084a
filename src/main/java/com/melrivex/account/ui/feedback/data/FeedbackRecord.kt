/*
 * Holds one feedback entry and its handling result. typeStr and statusStr start empty and are set
 * after construction for display.
 */
package com.melrivex.account.ui.feedback.data

/**
 * 反馈记录
 */
class FeedbackRecord(
    val feedbackId: Long,
    val handleDesc: String,
    val handleTime: Long,
    val problemDesc: String,
    val problemUrl: String?,
    val state: Int,
    val submitTime: Long,
    val type: Int
) {
    var handleUrl: String? = null // 回复的图片
    var typeStr = "" //类型
    var statusStr = "" //处理状态
}
