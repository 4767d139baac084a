/*
 * Holds one record's values immutably; as a data class, its equality, hashing and copy use every
 * constructor field.
 */
package com.norroza.practice_link.data.model

/**
 * Any-typed fields take any non-null value unchecked; titleName is the only nullable field, so all
 * others must be non-null.
 */
data class LinkListDetails(
    val arrangeFlag: Int,
    val arrangementsId: Int,
    val arrangementsType: Int,
    val courseDesignTitleId: Any,
    val courseUnitDeptId: Any,
    val courseUnitDeptName: String,
    val createBy: Int,
    val createTime: Long,
    val credit: Int,
    val delFlag: Int,
    val deptId: Int,
    val groupFlag: Int,
    val notes: Any,
    val number: Any,
    val practicalTacheCode: Any,
    val practicalTacheId: Int,
    val practicalTacheName: Any,
    val remark: Any,
    val schoolAreaId: Int,
    val schoolAreaName: Any,
    val siteName: Any,
    val studentYearId: Int,
    val studentYearName: Any,
    val tacheCategoryName: Any,
    val termId: Int,
    val termName: Any,
    val titleName: String?,
    val updateBy: Int,
    val updateTime: Long
)
