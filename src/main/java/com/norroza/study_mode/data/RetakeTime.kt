/*
 * Holds read-only constructor values, none nullable; as a data class it compares and hashes by all
 * eleven properties and offers copy() for changed versions.
 */
package com.norroza.study_mode.data

data class RetakeTime(
    val attachments: String,
    val campusId: Long,
    val courseSelectionEndTime: Long,
    val courseSelectionStartTime: Long,
    val detailedInformation: String,
    val noticeValidityEndTime: Long,
    val noticeValidityStartTime: Long,
    val reEnrollmentTimeId: Long,
    val schoolCalendarId: Long,
    val signUpEndTime: Long,
    val signUpStartTime: Long
)
