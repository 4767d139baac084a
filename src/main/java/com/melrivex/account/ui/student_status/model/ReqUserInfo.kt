/*
 * Gathers everything a user-info request carries: class or department and instructor ids, plus
 * bank, personal, other, employment, student-status, family-member and certificate sections. Every
 * field starts as null, so a caller sets only the parts it needs to send.
 */
package com.melrivex.account.ui.student_status.model

import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.ui.setting.model.SysOtherInformationBO
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.ui.setting.model.SysStudentStatusInformationBO
import com.melrivex.account.ui.staff_info.model.SysCertificate

class ReqUserInfo {
    var classIdOrDeptId: Long? = null

    var deptId: Long? = null

    var instructorId: Long? = null

    var sysBankCardInformationBO: SysBankInfo? = null//银行卡信息

    var sysOtherInformationBO: SysOtherInformationBO? = null//其他信息
    var sysPersonalInformationBO: SysPersonalInformationBO? = null//个人信息

    var sysEmploymentInformationBO: SysEmploymentInformationBO? = null//就业信息
    var sysFamilyMemberBOS: List<SysFamily>? = null//家庭成员集合

    var sysStudentStatusInformationBO: SysStudentStatusInformationBO? = null//学生情况
    var sysQualificationCertificateInfoBOS: List<SysCertificate>? = null//职业资格证明集合

}
