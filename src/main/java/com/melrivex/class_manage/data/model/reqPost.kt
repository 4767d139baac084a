/*
 * Mutable request holder for department, user and post ids, all defaulting to null.
 */
package com.melrivex.class_manage.data.model

class reqPost {
    var deptId: Long? = null
    var userInfoId: Long? = null
    var postId: Int? = null
}
