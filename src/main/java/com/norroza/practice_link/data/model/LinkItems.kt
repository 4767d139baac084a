/*
 * Carries one record's fields as read-only properties, with no parsing or checks of its own.
 */
package com.norroza.practice_link.data.model

/**
 * Properties typed Any are non-nullable, so none of them can hold null; equals and hashCode use
 * all fourteen properties.
 */
data class LinkItems(
    val arrangementsId: Int,
    val createBy: Int,
    val createTime: Long,
    val dateRemarks: String,
    val dates: String,
    val guidanceTeacherId: Any,
    val items: String,
    val practicalBaseId: Int,
    val practicalBaseName: String,
    val remark: Any,
    val specificId: Int,
    val updateBy: Any,
    val updateTime: Any,
    val weeks: Int
)
