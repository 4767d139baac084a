/*
 * Immutable value holding one reply notice: its title, notes, publish time and attached files.
 */
package com.norroza.practice_link.data.model

data class ReplyNotice(
    val publishTime: Long,  //通知发布时间
    val notes: String,      //注释内容
    val noticeTitle: String,                            //通知标题
    val gdReplyNoticeAnnexBOList: List<NoticeFiles>   //通知附件
)
