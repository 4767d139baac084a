/*
 * Holds one title record as immutable values: its wording, credit, approval and cancellation
 * details, submit time, source and type, plus a list of GdGuidanceTeacherBO entries.
 */
package com.norroza.practice_link.data.model

/**
 * As a data class, equals, hashCode, copy and toString use every constructor field; every field is
 * non-null, and the Any fields accept values of any type unchecked.
 */
data class EnterDiplomaDesign(
    val administrativeAttribution: String,
    val approvalEnglishName: Any,
    val approvalFailedReason: String,
    val approvalName: String,
    val approvalState: Int,
    val approvalTime: Long,
    val cancelReason: String,
    val cancelTime: Long,
    val content: String,
    val coversMajorNum: Int,
    val credit: Double,
    val englishTitleName: String,
    val gdGuidanceTeacherBOList: List<GdGuidanceTeacherBO>,
    val gdSelectedTopicStudentBOList: Any,
    val guidanceTeacherName: String,
    val optionalNumber: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val professionalName: String,
    val remarks: String,
    val selectedNumber: Any,
    val serialNumber: Any,
    val submitTime: Long,
    val tacheCategoryName: String,
    val titleId: Long,
    val titleName: String,
    val titleSourceId: Int,
    val titleSourceName: String,
    val titleTypeId: Int,
    val titleTypeName: String
)
