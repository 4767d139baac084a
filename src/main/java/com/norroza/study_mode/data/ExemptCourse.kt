/*
 * A course that can receive an exemption request. Its flags show whether it is already exempt or
 * has a request awaiting review. campusId starts null.
 */
package com.norroza.study_mode.data

/** 可申请缓免的课程实体 */
class ExemptCourse(
    val alreadyExemption: Boolean,
    val courseCode: String,
    val courseName: String,
    val courseUnitDeptId: Int,
    val courseUnitDeptName: String,
    val existWaitCheckExemption: Boolean, // 这门课是否已经有了正在审批的缓免申请
    val taskOrder: Int,
    val taskType: Int,
    val teachTaskId: Long,
){
    var campusId: Long? = null
}
