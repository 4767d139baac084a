/*
 * Holds a slow-exam request built from four ids; as a plain class, it compares by reference.
 */
package com.norroza.examination_manage.data

class ApplySlowExam(
    val examTaskId: Int,
    val examSlowStudentId: Long,
    val examRoundsId: Int,
    val userInfoId: Long
) {

    //申请记录
    var fileName: String?=null
    var url: String?=null
    var state: Int?=null
    var remake: String?=null
}
