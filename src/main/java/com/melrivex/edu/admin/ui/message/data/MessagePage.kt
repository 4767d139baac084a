/*
 * Holds one message entry; only readState is mutable, so it can be changed in place.
 */
package com.melrivex.edu.admin.ui.message.data

data class MessagePage(
    val classification: Int,
    val content: String,
    val messageId: Long,
    val pushTime: Long,
    var readState: Int,
    val type: Int
)
