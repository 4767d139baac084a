/*
 * Mutable holder created empty through its no-argument constructor; every property starts null
 * until a caller assigns it.
 */
package com.norroza.study_mode.data

class RetakePayment {
    var reEnrollmentExpenseId: Long? = null
    var attachments: String? = null
    var auditRemark: String? = null
    var auditStatus: Int? = null
    var reEnrollmentExpenseRecordId: Long? = null
    var userInfoId: Long? = null
    var userType: Int? = null
}
