/*
 * Describes one selectable title built on BaseChoiceObj, with its tache, teacher, source, type and
 * selection counts. Each property is read-only and defaults to null, so readers must handle null
 * throughout.
 */
package com.norroza.study_mode.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

open class LinkQues : BaseChoiceObj() {
    val administrativeAttribution: String? = null
    /**
     * Typed Any?, unlike the List<GdGuidanceTeacherBO> in QuesDetails, so it needs a type check
     * before use.
     */
    val gdGuidanceTeacherBOList: Any? = null
    val guidanceTeacherName: String? = null
    val optionalNumber: Int? = null
    val practicalTacheCode: String? = null
    val practicalTacheId: Int? = null
    val practicalTacheName: String? = null
    val professionalName: String? = null
    val selectedNumber: Int? = null
    val serialNumber: Int? = null
    val tacheCategoryName: String? = null
    val titleId: Long? = null
    val titleName: String? = null
    val titleSourceId: Long? = null
    val titleSourceName: String? = null
    val titleTypeId: Int? = null
    val titleTypeName: String? = null    // 题目类型
}
