/*
 * Immutable response record describing one student handbook file: its name, URL, MD5 and size,
 * plus creation and update fields.
 */
package com.melrivex.class_manage.data.model

data class ResHandbook(
    val createBy: Any,
    val createTime: Long,
    val deptId: Long,
    val fileLength: Long,//上传文件的大小(b)
    val frontCover: String?,//封面
    val importType: Int,
    val issue: Int,
    val status: Int,
    val studentHandbookId: Int,
    val studentHandbookMd5: String,
    val studentHandbookName: String,
    val studentHandbookUrl: String,
    val synopsis: String,//简介
    val title: String,
    val updateBy: Any,
    val updateTime: Long
)
