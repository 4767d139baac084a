package com.melrivex.edu.admin.ui.school_notice.vmodel

/**
 * Every property is nullable and starts null, so readers must handle absent values.
 */
class SchoolNotice {
    var title: String? = null//标题
    var contentSummary: String? = null//简介
    var publishTime: Long? = null//发布时间
    var readState: Int? = null//是否已读
    var classification: Int? = null//分类
    var bizId: Long? = null//业务id
    var noticeId: Long? = null//通知ID
    var type: Int? = null//通知类型
}
