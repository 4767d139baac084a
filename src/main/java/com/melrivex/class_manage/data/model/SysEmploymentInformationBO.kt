/*
 * Groups a flat set of nullable, mutable fields into a Kotlin data class; every property defaults
 * to null, so an instance can be created with no arguments and filled in later.
 */
package com.melrivex.class_manage.data.model

/**
 * Equality, hashCode and copy use every constructor property; because all are var, changing one
 * after putting the object in a hash-based set or map changes its hash.
 */
data class SysEmploymentInformationBO(
	var academicDegreeId: Int? = null,
	var academicDegreeName: String? = null,
	var dateGraduation: String? = null,
	var delFlag: Int? = null,
	var deptId: Long? = null,
	var doubleProfessionalTitle: Int? = null,
	var educationalBackgroundId: Int? = null,
	var educationalBackgroundName: String? = null,
	var employeeNumber: String? = null,
	var employmentInformationId: Int? = null,
	var engageTypeId: Int? = null,
	var engageTypeName: String? = null,
	var entryTime: Any? = null,
	var externalEmployment: Int? = null,
	var lecturerQualification: Int? = null,
	var major: String? = null,
	var majorDirection: String? = null,
	var originSchoolGraduation: String? = null,
	var originalCompany: String? = null,
	var postUserAddBOList: Any? = null,
	var primaryDeptId: Long? = null,
	var professionalId: Int? = null,
	var professionalLeadership: Int? = null,
	var professionalName: String? = null,
	var teachingTime: String? = null,
	var teachingYears: Int? = null,
	var userInfoId: Long? = null,
	var workingStatus: Int? = null
)
