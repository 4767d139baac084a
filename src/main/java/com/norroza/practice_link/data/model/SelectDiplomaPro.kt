/*
 * Holds one topic record as plain immutable values: identifiers, names, counts, a credit and a
 * list of GdGuidanceTeacherBO entries, with no logic of its own.
 */
package com.norroza.practice_link.data.model

/**
 * Every property is non-null, and the generated equals, hashCode and copy cover all twenty-three
 * of them.
 */
data class SelectDiplomaPro(
    val administrativeAttribution: String,
    val chosenFlag: Int,
    val content: String,
    val credit: Double,
    val gdGuidanceTeacherBOList: List<GdGuidanceTeacherBO>,
    val guidanceTeacherName: String,
    val optionalNumber: Int,
    val practicalTacheCode: String,
    val practicalTacheId: Int,
    val practicalTacheName: String,
    val professionalName: String,
    val remarks: String,
    val selectedNumber: Int,
    val selectedTopicId: Long,
    val serialNumber: Int,
    val tacheCategoryName: String,
    val titleId: Long,
    val titleName: String,
    val titleSourceId: Int,
    val titleSourceName: String,
    val englishTitleName: String,
    val titleTypeId: Int,
    val titleTypeName: String
)
