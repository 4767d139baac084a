/*
 * Immutable record of one evidence file: its name, URL and format, the ids it links to, revoke
 * details, sort order and update time. Only userName may be null.
 */
package com.norroza.practice_link.data.model

data class EvidenceFiles(
    val arrangementsId: Long,
    val fileFormat: Int,
    val fileName: String,
    val fileUrl: String,
    val involvedStudentId: Long,
    val practiceCertificateId: Long,
    val revokeFlag: Int,
    val revokeReason: String,
    val revokeTime: Any,
    val sortNumber: Int,
    val updateTime: Long,
    val userInfoId: Long,
    val userName: String?
)
