/*
 * Links a department and a post, each by id and name.
 */
package com.melrivex.account.ui.student_status.model

import com.melrivex.account.ui.account.data.model.SysClassPost

data class StaffPost(
    var deptClassTreeBOList: List<SysClassPost>?,
    var deptId: Long?,
    var deptName: String?,
    var postId: Int?,
    var postName: String?
)
