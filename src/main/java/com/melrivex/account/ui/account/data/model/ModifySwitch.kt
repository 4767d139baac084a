package com.melrivex.account.ui.account.data.model

/**
 * 判断当前账户是否开通档上功能
 */
data class ModifySwitch(
    var archivalInformationFunctionalControlId: Int?,
    var auditInstructor: String?,
    var auditProcess: Int?,
    var deptId: Long?,
    var endTime: Long,
    var noInstructor: Int?,
    var startTime: Long,
    var state: Int?,
    var timeLimitState: Int?,
    var userType: Int?
){
    // 是否存在直线上级
    var hasInstructor = false
}
