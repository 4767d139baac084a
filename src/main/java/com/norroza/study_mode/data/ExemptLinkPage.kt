/*
 * Lists one course unit open for exemption; the constructor fixes its identifiers, and the status
 * flags and campus id are set afterwards.
 */
package com.norroza.study_mode.data

class ExemptLinkPage(
    val tacheCode: String,//环节id
    val titleName: String?,
    val tacheType: Int,
    val arrangementsId: Long,
    val groupFlag: Long,
    val titleId: Long,//科目id
    val serialNumber: String,//课程编号
    val courseUnitDeptName: String,
    val tacheName: String,//环节名
){
    var alreadyExemption: Boolean = false//该科目下环节是否申请免修完成
    var existWaitCheckExemption: Boolean = false//该科目下环节是否已有免修申请待审批
    /**
     * Stays null until a caller assigns it.
     */
    var campusId: Long?=null
}
