/*
 * Mutable holder for an exemption application submission. Every field starts null, so callers set
 * only the values they have before sending it.
 */
package com.norroza.study_mode.data

/** 缓免申请提交 */
class ApplyExemptLink {
    var userInfoId: Long? = null
    var titleId: Long? = null
    var termId: Long? = null
    var campusId: Long? = null
    var exemptionReasonId: Long? = null // 缓免原因id
    var exemptionReason: String? = null // 缓免原因
    var tacheType: Int? = null //环节阶段
    var fileUrl: String? = null // 附件
    var arrangementsId: Long? = null // 未知参数
    var remark: String? = null
}
