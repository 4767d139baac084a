/*
 * Holds one submitted exemption application, including its creation time.
 */
package com.norroza.study_mode.data

data class ExemptLinkRecord(
    val tacheCode: String,//环节id
    val titleName: String?,
    val tacheType: Int,
    val arrangementsId: Long,
    val exemptionTacheStudentApplyId: Long,
    val groupFlag: Long,
    val titleId: Long,//科目id
    val createTime: Long,
    val serialNumber: String,//课程编号
    val courseUnitDeptName: String,
    val tacheName: String,//环节名
    val checkStatus: Int,//状态
    val exemptionReason: String,//申请理由
    val fileUrl: String?,//附件
    val remark: String//备注
) {
    /**
     * These are declared in the class body, so termId and schoolCalendarId are left out of the
     * generated equals, hashCode, toString and copy.
     */
    var termId: Long? = null
    var schoolCalendarId: Long? = null
}
