/*
 * Pairs a user id with a title id; neither can be null.
 */
package com.norroza.practice_link.data.model

data class ReqSelect(
    val userInfoId: Long,
    val titleId: Long
)
