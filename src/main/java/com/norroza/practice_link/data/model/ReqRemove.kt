/*
 * Removal request; every field, including reason text and flag, is required.
 */
package com.norroza.practice_link.data.model

data class ReqRemove(
    val arrangementsId: Long,
    val revokeReason: String,
    /** 被移除学生用户ID */
    val involvedStudentId: Long,
    val practiceCertificateId: Long,
    val userInfoId: Long,
    val revokeFlag: Int
)
