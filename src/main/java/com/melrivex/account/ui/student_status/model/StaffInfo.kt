/*
 * Combines one staff record's nested parts with its department and user ids in one mutable data
 * class. Every field is nullable, so any part may be missing.
 */
package com.melrivex.account.ui.student_status.model

import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.ui.setting.model.SysPersonalInformationBO
import com.melrivex.account.ui.staff_info.model.SysCertificate

import java.util.ArrayList

/**
 * bankInfoBOS holds a single SysBankInfo, while the family and certificate fields hold lists.
 */
data class StaffInfo (
        var deptId: Int?,
        var familyMemberBOS: ArrayList<SysFamily>?,
        var sysEmploymentInformationBO: SysEmploymentInformationBO?,
        var sysPersonalInformationBO: SysPersonalInformationBO?,
        var sysQualificationCertificateInfoBO:ArrayList<SysCertificate>?,
        var userId: Int?,
        var userInfoId: Int?,
        var bankInfoBOS:SysBankInfo?
)
