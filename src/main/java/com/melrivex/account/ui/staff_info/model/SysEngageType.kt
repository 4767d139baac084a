package com.melrivex.account.ui.staff_info.model

//工作性质
data class SysEngageType(
    //工作性质ID
    var engageTypeId:Int?,

    //工作性质
    var name:String?,

    //描述
    var remark:String?,

    //岗位编码
    var code:String?,

    //是否删除(0 否 1是)
    var delFlag:Int?,

    //组id
    var deptId:Long?
)
