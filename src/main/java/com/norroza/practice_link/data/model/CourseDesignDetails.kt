/*
 * Groups one record's values into an immutable object that has no behavior of its own.
 */
package com.norroza.practice_link.data.model

/**
 * As a data class, its equality, hashing, copy and toString use all eighteen properties; fields
 * typed Any take any non-null value.
 */
data class CourseDesignDetails(
    val canDelete: Any,
    val content: String,
    val courseDesignTitleId: Int,
    val createBy: Int,
    val createTime: Long,
    val delFlag: Int,
    val deptId: Int,
    val number: Int,
    val practicalTacheId: Int,
    val remark: Any,
    val remarks: String,
    val studentYearId: Int,
    val studentYearName: Any,
    val termId: Int,
    val termName: Any,
    val titleName: String,
    val updateBy: Any,
    val updateTime: Any
)
