package com.melrivex.account.ui.student_status.model

/**
 * Holds one user's qualification certificate. The number, photo and user id are required, while
 * the other fields may be null.
 */
class QualityCert (
    var qualificationCertificateInfoId: Long?,
    var qualificationId: Long?,
    var qualificationNumber: String,
    var qualificationLevel: String?,
    var qualificationTime: String?,
    var qualificationPhoto: String,
    var userInfoId: Long
)
