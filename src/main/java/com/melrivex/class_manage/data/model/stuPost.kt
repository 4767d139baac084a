/*
 * Pairs a post id with its name; either may be null.
 */
package com.melrivex.class_manage.data.model

data class stuPost(
    var postId: Int?,
    var postName: String?
)
