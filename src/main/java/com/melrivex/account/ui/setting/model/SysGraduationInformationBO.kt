/*
 * Mutable record of one user's degree and diploma details; every constructor field is nullable.
 */
package com.melrivex.account.ui.setting.model

data class SysGraduationInformationBO(
    var academicDegreeId: Int?,
    var academicDegreeName: String?,
    var academicDegreeTime: String?,
    var degreeNumber: String?,
    var delFlag: Int?,
    var diplomaNumber: String?,
    var diplomaTime: String?,
    var diplomaType: String?,
    var graduationInformationId: Int?,
    var userInfoId: Long?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var visible : Boolean = false
}
