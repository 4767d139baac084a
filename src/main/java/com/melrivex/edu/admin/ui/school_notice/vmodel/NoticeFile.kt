/*
 * Pairs a notice file's url with its name as immutable values.
 */
package com.melrivex.edu.admin.ui.school_notice.vmodel

data class NoticeFile(
    val url: String,
    val name: String
)
