package com.melrivex.account.ui.account.data

/**
 * Every field is nullable, so an absent key leaves the property null rather than failing; callers
 * must null-check before use.
 */
data class WaitAuditUserInfo(
    var adminAuditStatus: Int?,//管理审核状态
    var adminAuditTime: Long?,//管理审核时间
    var adminId: Long?,//管理id
    var archivalInformationAuditId: Long?,//档案审核流水号
    var auditEndTime: Long?,//审核结束时间
    var auditProcess: Int?,//档案审核阶段
    var auditStartTime: Long?,//审核开始时间
    var auditStatus: Int?,//档案审核状态
    var deptId: Long?,//组织id
    var instructorAuditStatus: Int?,//指导老师审核状态
    var instructorAuditTime: Long?,//指导老师审核时间
    var instructorId: Long?,//指导老师id
    var remark: String?,//备注
    var snapshot: String?,//档案快照
    var userInfoId: Long?,//用户id
    var userType: Int?,//用户类型
) {
    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode, toString and
     * copy, and starts null.
     */
    var local: Snapshot? = null
}
