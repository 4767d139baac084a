/*
 * Carries one audit record: separate instructor and admin status, time and id, plus a remark and a
 * snapshot string.
 */
package com.melrivex.class_manage.data.model

data class StuStatusInfo(
    var adminAuditStatus: Int?,
    var adminAuditTime: Long?,
    var adminId: Long?,
    var archivalInformationAuditId: Long?,
    var auditEndTime: Long?,
    var auditProcess: Int?,
    var auditStartTime: Long?,
    var auditStatus: Int?,
    var deptId: Long?,
    var instructorAuditStatus: Int?,
    var instructorAuditTime: Long?,
    var instructorId: Long?,
    var remark: String?,
    var snapshot: String?,
    var userInfoId: Long?,
    var userType: Int?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var local: Snapshot? = null
}
