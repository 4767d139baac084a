package com.melrivex.account.ui.student_status.model

/**
 * All fields are nullable codes; callers must treat null separately from the 0 and 1 states.
 */
data class SysFieldStatus (
    // 默认的修改状态 0、可修改 1、不可修改
    var defaultModificationStatus:Int?,
    // 默认的状态；0、可填；1、可选 2、必填
    var defaultStatus:Int?,
    // 删除标志（0代表存在 1代表删除）
    var delFlag:Int?,
    // 所属部门id
    var deptId:Int?,
    // 字段，名值对
    var field:String?,
    // 字段名字
    var fieldName:String?,
    // 批量修改中状态
    var modifyStatus:Int?,
    // 学生信息显示的修改状态 0、可修改 1、不可修改
    var studentDisplayModificationStatus:Int?,
    // 学生信息显示的状态 0、不显示 1、显示
    var studentDisplayStatus:Int?,
    // 信息字段显示表（教师和学生共用一张表）
    var userInfoFieldDisplayId:Int?,
    // 0、学生 1、老师
    var userType:Int?
)
