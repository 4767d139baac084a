/*
 * Data class for one entry of an application's approval history, with its create and update times
 * held as Long values.
 */
package com.norroza.examination_manage.data

data class ResApplyHistory(
        val applyId: Int,
        val approState: Int,
        val approUserInfoId: Int,
        val approUserName: String,
        val content: String?,
        val createTime: Long,
        val amount: Double,
        val delFlag: Int,
        val remake: String?,
        val type: Int,
        val updateTime: Long,
        val url: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it; it stays
     * null until assigned.
     */
    var courseName: String? = null
}
