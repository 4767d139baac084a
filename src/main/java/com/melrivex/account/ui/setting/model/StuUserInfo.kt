/*
 * Groups a student's ID fields and nullable information sections into one mutable data record.
 */
package com.melrivex.account.ui.setting.model

import com.melrivex.account.ui.account.data.model.SysBankInfo
import com.melrivex.account.ui.student_status.model.SysFamily

data class StuUserInfo(
    var deptId: Int?,
    var sysEnrollmentInformationBO: SysEnrollmentInformationBO?,
    var sysGraduationInformationBO: SysGraduationInformationBO?,
    var sysOtherInformationBO: SysOtherInformationBO?,
    var sysPersonalInformationBO: SysPersonalInformationBO?,
    var sysStudentStatusInformationBO: SysStudentStatusInformationBO?,
    var userId: Int?,
    var userInfoId: Int?) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var bankInfoBOS: SysBankInfo? = null
    /**
     * Defaults to null rather than an empty list, so callers must check for null.
     */
    var familyMemberBOS: ArrayList<SysFamily>? = null

}
