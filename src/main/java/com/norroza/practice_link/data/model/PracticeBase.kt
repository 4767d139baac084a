/*
 * Holds one practice base record; its items list is filled in separately after construction.
 */
package com.norroza.practice_link.data.model

data class PracticeBase(
    val baseCategoryId: Int,
    val baseCategoryName: String,
    val belongDeptId: Int,
    val belongDeptName: String,
    val code: String,
    val createTime: Long,
    val deletable: Any,
    val deptId: Int,
    val name: String,
    val practicalBaseId: Int,
    val remark: String,
    val status: Int
) {
    /**
     * As a body property, items is ignored by equals, hashCode, toString and copy, so each copy
     * starts with an empty list.
     */
    var items: ArrayList<LinkItems> = arrayListOf()
}
