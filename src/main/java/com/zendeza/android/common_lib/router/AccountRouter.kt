/*
 * Holds the account module's route paths as compile-time string constants, each built as
 * "/account/<page>" from the private first-level segment.
 */
package com.zendeza.android.common_lib.router

object AccountRouter {
    private const val lv1Name = "account"
    /**
     * The group value "user" differs from the "account" segment that starts every path in this
     * object.
     */
    const val group = "user"
    const val acLogin = "/$lv1Name/LoginActivity"
    const val acReg = "/$lv1Name/RegActivity"
    const val acFindPwd = "/$lv1Name/FindPwdActivity"
    const val acSetting = "/$lv1Name/SettingsActivity"
    /**
     * Unlike most paths here, this one, acChangeRole and acSetHeader end in the constant's own
     * name rather than an ...Activity name.
     */
    const val acFeedback = "/$lv1Name/acFeedback"
    const val acChangeRole = "/$lv1Name/acChangeRole"
    const val acStudentInfo = "/$lv1Name/StuUserInfoActivity"
    const val acStudentStatusInfo = "/$lv1Name/StudentStatusInfoActivity"
    const val acOtherInfo = "/$lv1Name/StuOtherInfoActivity"
    const val acStudentStatusMain: String = "/$lv1Name/StudentStatusMainActivity"
    const val acSetHeader = "/$lv1Name/acSetHeader"
    const val acEnrollmentInfo = "/$lv1Name/StuEnrollmentInfoActivity"
    const val acGraduationInfo = "/$lv1Name/StuGraduationInfoActivity"
    const val acFamilyInfo = "/$lv1Name/FamilyActivity"
    const val acOtherClass = "/$lv1Name/StuOtherClassActivity"
    const val acStaffStatusMain = "/$lv1Name/StaffInfoMainActivity"
    const val acBank = "/$lv1Name/StuBankActivity"
}
