/*
 * Holds one notice as immutable values: a title, notes, attached NoticeFiles and Long times for
 * publishing and two start-end windows.
 */
package com.norroza.practice_link.data.model

data class SelectNotice(
    val chooseEndTime: Long,
    val chooseStartTime: Long,
    val gdNoticeAnnexBOList: List<NoticeFiles>,
    val inputEndTime: Long,
    val inputStartTime: Long,
    val notes: String,
    val noticeTitle: String,
    val publishTime: Long,
    val timeSettingId: Int
)
