/*
 * Holds one employment record as a plain value with no behaviour of its own; dates such as entry
 * and graduation stay as strings, and several categories carry both a numeric id and a name.
 */
package com.melrivex.account.ui.student_status.model

/**
 * Every property is a nullable var with no default, so a caller must pass each one (null allowed)
 * and may change it later; equals, hashCode and copy use every property, including the untyped
 * postUserAddBOList.
 */
data class SysEmploymentInformationBO(
    var academicDegreeId: Int?,
    var academicDegreeName: String?,
    var dateGraduation: String?,
    var delFlag: Int?,
    var deptId: Long?,
    var doubleProfessionalTitle: Int?,
    var educationalBackgroundId: Int?,
    var educationalBackgroundName: String?,
    var employeeNumber: String?,
    var employmentInformationId: Int?,
    var engageTypeId: Int?,
    var engageTypeName: String?,
    var entryTime: String?,
    var externalEmployment: Int?,
    var lecturerQualification: Int?,
    var major: String?,
    var majorDirection: String?,
    var originSchoolGraduation: String?,
    var originalCompany: String?,
    var postUserAddBOList: Any?,
    var primaryDeptId: Long?,
    var professionalId: Int?,
    var professionalLeadership: Int?,
    var professionalName: String?,
    var teachingTime: String?,
    var teachingYears: Int?,
    var userInfoId: Long?,
    var workingStatus: Int?
)
