/*
 * Holds one grade record as a BaseChoiceObj; every field is nullable, so callers must handle
 * absent values.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * Equality covers all twelve fields, including the untyped createBy and updateTime.
 */
data class SysGrade(
    var canDelete: Int?,
    var createBy: Any?,
    var createTime: Long?,
    var delFlag: Int?,
    var deptId: Int?,
    var gradeCode: Int?,
    var gradeId: Int?,
    var gradeName: String?,
    var remark: String?,
    var status: String?,
    var updateBy: Int?,
    var updateTime: Any?
) : BaseChoiceObj()
