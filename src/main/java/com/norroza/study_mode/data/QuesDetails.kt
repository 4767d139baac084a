package com.norroza.study_mode.data

/**
 * @Description : 课题详请
 */
class QuesDetails(
    val administrativeAttribution: String?,
    val approvalEnglishName: String,
    val approvalFailedReason: String,
    val approvalName: String,
    val approvalState: Int,
    val approvalTime: Long,
    val cancelReason: String,
    val cancelTime: Long,
    val content: String?,
    val coversMajorNum: Int,
    val credit: Double?,
    val englishTitleName: String?,
    val gdGuidanceTeacherBOList: List<GdGuidanceTeacherBO>,
    val gdSelectedTopicStudentBOList: Any,
    val guidanceTeacherName: String?,
    val optionalNumber: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val professionalName: String?,
    val remarks: String?,
    val selectedNumber: Int,
    val serialNumber: String,
    val submitTime: Long,
    val tacheCategoryName: String,
    val titleId: Long,
    val titleName: String?,
    val titleSourceId: Long,
    val titleSourceName: String?,
    val titleTypeId: Int,
    val titleTypeName: String?
)
