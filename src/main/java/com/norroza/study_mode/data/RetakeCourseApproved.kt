/*
 * Mutable holder for one retake enrollment review record; every field is nullable and starts as
 * null, so readers must handle absent values.
 */
package com.norroza.study_mode.data

class RetakeCourseApproved {
    var attachments: String? = null //附件明细
    var auditRemark: String? = null //审核说明
    var auditStatus: Int? = null   //审核状态
    var createTime : Long? = null
    var deptName: String? = null
    var englishName: String? = null
    var reEnrollmentExpenseId: Long? = null
    var userInfoId: Long? = null
    var userName: String? = null
    var userType: Int? = null   //学员类型
}
