/*
 * Mutable request body for approving or rejecting one archival record: the outer id, pass flag and
 * remark, plus each information section, all nullable and null until a caller sets them.
 */
package com.melrivex.class_manage.data.model

import java.util.ArrayList

class ReqApprovedStuStatus {
    var archivalInformationAuditId: Long? = null//-- 最外层id
    var passStatus: Boolean? = null//-- ? 不通过false通过true:boolean
    var remark: String? = null//-- 意见:string
    var sysBankCardInformationBO: SysBankInfo? = null//-- 银行卡信息BO:object
    var sysEmploymentInformationBO: SysEmploymentInformationBO? = null//-- 就业信息BO:object
    /**
     * Typed as java.util.ArrayList, so a read-only Kotlin List cannot be assigned without copying
     * it first.
     */
    var sysFamilyMemberBOS: ArrayList<SysFamily>? = null//-- 家庭成员信息BO:array
    var sysOtherInformationBO: SysOtherInformationBO? = null//-- 其他信息BO:object
    var sysPersonalInformationBO: SysPersonalInformationBO? = null//-- 个人信息BO:object
    var sysQualificationCertificateInfoBOList: ArrayList<SysCertificate>? = null//-- 资格证书信息BO:array
    var sysStudentStatusInformationBO: SysStudentStatusInformationBO? = null//-- 学员状态信息BO:object
}
