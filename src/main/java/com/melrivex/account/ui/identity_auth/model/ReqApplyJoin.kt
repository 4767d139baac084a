package com.melrivex.account.ui.identity_auth.model

/**
 * 描述：申请加入
 */
data class ReqApplyJoin(
        var deptId:Long?,
        var deptName:String?,
        var documentTypeId:Int?,
        var firstName:String?,
        var idCardNumber:String?,
        var identityType:Int?,
        var secondName:String?,
        var lastName:String?,
        var userName:String?
)
