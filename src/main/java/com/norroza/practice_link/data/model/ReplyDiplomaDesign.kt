/*
 * Holds one reply arrangement: department, grade, start and end times, area, and the secretary,
 * expert, group leader and student lists assigned to it.
 */
package com.norroza.practice_link.data.model

/**
 * Every property is a constructor parameter, so equals and copy cover all of them, the nested
 * lists included.
 */
data class ReplyDiplomaDesign(
    val deleteFlag: Any,
    val departmentId: Int,
    val departmentName: String,
    val editFlag: Any,
    val endTime: Long,
    val gdReplyAreaBO: GdReplyAreaBO,
    val gdReplyCecretaryBOList: List<GdReplyCecretaryBO>,
    val gdReplyExpertBOList: List<GdReplyExpertBO>,
    val gdReplyGroupLeaderBOList: List<GdReplyGroupLeaderBO>,
    val gdReplyStudentBOList: List<GdReplyStudentBO>,
    val gradeId: Int,
    val gradeName: String,
    val replyArea: String,
    val replyArrangementsId: Long,
    val replyExpert: String,
    val replyGroupLeader: String,
    val replySecretary: String,
    val replyStudentNum: Int,
    val serialNumber: Int,
    val startTime: Long,
)
