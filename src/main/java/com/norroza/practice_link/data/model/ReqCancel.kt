/*
 * Carries a topic cancellation request, pairing the topic id with the stated reason.
 */
package com.norroza.practice_link.data.model

data class ReqCancel(
    val titleId: Long,      //选题id
    val cancelReason: String //取消选题原因
)
