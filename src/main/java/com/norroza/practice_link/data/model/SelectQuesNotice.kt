/*
 * Data holder pairing a title's id, name and serial number before and after a change, with time
 * and user fields.
 */
package com.norroza.practice_link.data.model

data class SelectQuesNotice(
    val afterSerialNumber: Int,
    val afterTitleId: Int,
    val afterTitleName: String,
    val beforeSerialNumber: Int,
    val beforeTitleId: Int,
    val beforeTitleName: String,
    val changeTime: Long,
    val selectedTopicId: Int,
    val selectedTopicRecordId: Int,
    val userInfoId: Any,
    val userName: String
)
