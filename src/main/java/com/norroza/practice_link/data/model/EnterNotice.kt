/*
 * Holds one record pairing a practical tache and title with its submission and approval details,
 * plus a list of GdGuidanceTeacherBO entries; as a data class, equality, hashing, copy and
 * toString cover all the constructor fields.
 */
package com.norroza.practice_link.data.model

/**
 * Only fields marked with a question mark accept null; approvalEnglishName and approvalUserInfoId
 * are typed Any, so readers must check their runtime type before use.
 */
data class EnterNotice(
    val administrativeAttribution: String?,
    val approvalEnglishName: Any,
    val approvalFailedReason: String,
    val approvalName: String,
    val approvalState: Int,
    val approvalTime: Long,
    val approvalUserInfoId: Any,
    val content: String?,
    val coversMajorNum: Int,
    val credit: Double,
    val englishTitleName: String?,
    val gdGuidanceTeacherBOList: List<GdGuidanceTeacherBO>,
    val guidanceTeacherName: String?,
    val optionalNumber: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val professionalName: String?,
    val remarks: String?,
    val submitEnglishName: String,
    val submitName: String,
    val submitTime: Long,
    val submitUserInfoId: Int,
    val tacheCategoryId: Int,
    val tacheCategoryName: String,
    val titleHistoryId: Int,
    val titleId: Int,
    val titleName: String?,
    val titleSourceId: Int,
    val titleSourceName: String?,
    val titleTypeId: Int,
    val titleTypeName: String?
)
