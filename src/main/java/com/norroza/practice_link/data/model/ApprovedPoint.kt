/*
 * Immutable value pairing a department and name with an integer status and a long time.
 */
package com.norroza.practice_link.data.model

data class ApprovedPoint(
    val dept: String,
    val name: String,
    val status: Int,
    val time: Long
)
