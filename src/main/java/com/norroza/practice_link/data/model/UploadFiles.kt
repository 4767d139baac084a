/*
 * Value record linking a file's name, format code and URL to ids.
 */
package com.norroza.practice_link.data.model

data class UploadFiles(
    val arrangementsId: Long,
    val userInfoId: Long,
    val fileName: String,
    val fileFormat: Int,
    val fileUrl: String
)
