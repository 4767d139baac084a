/*
 * Exemption request: only userInfoId and remark are required when it is constructed.
 */
package com.norroza.study_mode.data

data class ReqApplyExempt(
    val userInfoId: Long,
    val campusId: Long?,
    val teachTaskId: Long?,
    // 申请理由
    val exemptionReason: String?,
    val exemptionReasonId: Long?,
    // 课程名称
    val courseName: String?,
    val remark:String
){
    /**
     * Declared in the body, so equals, hashCode and toString ignore it.
     */
    var fileUrl:String? =null
}
