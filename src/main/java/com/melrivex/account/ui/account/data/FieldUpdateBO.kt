/*
 * Holds a field's key, label, value and update flag. The old and new names start null.
 */
package com.melrivex.account.ui.account.data

/**
 * 字段更新对象
 */
data class FieldUpdateBO(
    var field: String?,
    var fieldName: String?,
    var update: Boolean = false,
    var value: String?
) {
    var oldName: String? = null
    var newName: String? = null
}
