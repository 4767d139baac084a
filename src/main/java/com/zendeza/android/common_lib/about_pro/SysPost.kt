/*
 * Holds one post record with ids, code, names, type, classification, range, department, remark and
 * creation time, all nullable, as a BaseChoiceObj subtype.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

/**
 * canDelete is typed Any?, so it must be cast before its value can be used.
 */
data class SysPost(
    var canDelete: Any?,
    var createTime: Long?,
    var deptId: Int?,
    var englishName: String?,
    var postClassify: Int?,
    var postCode: String?,
    var postId: Int?,
    var postName: String?,
    var postStudentRange: Int?,
    var postType: Int?,
    var remark: String?
) : BaseChoiceObj()
