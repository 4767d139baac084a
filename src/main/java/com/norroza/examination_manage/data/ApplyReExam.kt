/*
 * Holds a re-exam request keyed by three required ids.
 */
package com.norroza.examination_manage.data

data class ApplyReExam(
    val examTaskId: Int,
    val examTaskStudentId: Int,
    val userInfoId: Long
) {
    //申请记录
    var applyTime: String?=null
    /**
     * These fields stay out of data-class equals and hashCode.
     */
    var state: Int?=null
    var remake: String?=null
    var url: String?=null
}
