/*
 * Holds one audit record: a student's identity and class placement, with separate admin and
 * instructor audit statuses, times and names beside an overall status.
 */
package com.melrivex.class_manage.data.model

/**
 * Every field is nullable and mutable, so absent values stay null.
 */
data class WaitApprovedInfo(
    var adminAuditStatus: Boolean?,
    var adminAuditTime: Long?,
    var adminFullName: String?,
    var adminName: String?,
    var archivalInformationAuditId: Long?,
    var auditStatus: Boolean?,
    var className: String?,
    var createTime: Long?,
    var deptId: Int?,
    var facultyName: String?,
    var fullName: String?,
    var gradeName: String?,
    var instructorAuditStatus: Boolean?,
    var instructorAuditTime: Long?,
    var instructorFullName: String?,
    var instructorName: String?,
    var majorName: String?,
    var studentNumber: String?,
    var userInfoId: Long?,
    var userName: String?
)
