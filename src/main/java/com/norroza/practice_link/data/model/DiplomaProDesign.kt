/*
 * Holds one immutable record of a topic's text, approval, cancellation, teacher and count details
 * as read-only properties with no behaviour of its own.
 */
package com.norroza.practice_link.data.model

/**
 * As a data class, its equals, hashCode, toString and copy are built from every constructor
 * property; the Any-typed properties accept any non-null value and must be cast before specific
 * use, while the String?, Int? and Long? ones may hold null.
 */
data class DiplomaProDesign(
    val administrativeAttribution: String?,
    val approvalEnglishName: Any,
    val approvalFailedReason: Any,
    val approvalName: String?,
    val approvalState: Int?,
    val approvalTime: Long?,
    val cancelReason: String?,
    val cancelTime: Any,
    val content: String?,
    val coversMajorNum: Any,
    val credit: Double,
    val englishTitleName: String?,
    val gdGuidanceTeacherBOList: Any,
    val gdSelectedTopicStudentBOList: Any,
    val guidanceTeacherName: String?,
    val optionalNumber: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val professionalName: String?,
    val remarks: String?,
    val selectedNumber: Int,
    val serialNumber: Int,
    val submitTime: Any,
    val tacheCategoryName: String,
    val titleId: Long,
    val titleName: String?,
    val titleSourceId: Int,
    val titleSourceName: String?,
    val titleTypeId: Int,
    val titleTypeName: String?
)
