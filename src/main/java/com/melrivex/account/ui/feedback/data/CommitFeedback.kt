package com.melrivex.account.ui.feedback.data

/**
 * 提交反馈
 */
class CommitFeedback {
    var type: Int? = 0              //问题类型
    var problemDesc: String? = ""   //问题描述
    /**
     * Several image URLs joined with commas into one string.
     */
    var problemUrl: String? = ""    // 图片（逗号分隔）
    var submitUserName: String? = "" // 提交用户姓名
    /**
     * Null until a user is known.
     */
    var submitUserInfoId: Long? = null  // 用户id
}
