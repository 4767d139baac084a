/*
 * Holds a file's format code, name and URL as immutable values.
 */
package com.norroza.practice_link.data.model

data class NoticeFiles(
    val fileFormat: Int,
    val fileName: String,
    val fileUrl: String
)
