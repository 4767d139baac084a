/*
 * Parameters for updating one field.
 */
package com.melrivex.class_manage.data.model

// 适应更新一个字段的参数对象
data class FieldUpdateBO(
    var field: String?,
    var fieldName: String?,
    var update: Boolean = false,
    var value: String?
) {
    /**
     * These are declared in the body, so equals, hashCode, toString and copy ignore them.
     */
    var newName: String? = null
    var oldName: String? = null
}
