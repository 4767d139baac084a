package com.norroza.study_mode.data

/**
 * Immutable record of one exemption handling entry; handleType 0 is a revoked exemption, 1 an
 * operation record, per the field notes.
 */
data class ResExemptApproved(
    val createTime: Long,   //创建时间(时间戳)
    val exemptionHandleRecordId: Long, //更新主键	int
    val handleType: Int,    //处理类型	int	0：撤销免考；1：操作记录
    val handleUserFullName: String,   //处理人中文名	string
    val handleUserInfoId: Long,   //处理人id	int
    val handleUserName: String,   //处理人学工号	string
    val reason: String      //理由	string
)
