/*
 * Holds one instructor's class name, full name, user id and user name as a BaseChoiceObj subtype.
 */
package com.melrivex.account.ui.student_status.model

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class SysInstructor (
    // 班级名称
    var deptName:String?,
    // 全名
    var fullName:String?,
    // 用户id
    var userInfoId:Long?,
    // 用户名
    var userName:String?
) : BaseChoiceObj()
