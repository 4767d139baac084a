/*
 * Pairs a user id with a selected topic id, both required.
 */
package com.norroza.practice_link.data.model

data class ReqExitSelect(
    val userInfoId: Long,
    val selectedTopicId: Long
)
