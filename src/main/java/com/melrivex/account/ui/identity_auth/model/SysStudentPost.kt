/*
 * Mutable data class for one student post; every field is nullable, so callers must handle any of
 * them being absent.
 */
package com.melrivex.account.ui.identity_auth.model

data class SysStudentPost(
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
)
