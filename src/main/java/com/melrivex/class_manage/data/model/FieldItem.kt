/*
 * Pairs an optional string resource id with a list of field updates.
 */
package com.melrivex.class_manage.data.model

class FieldItem {
    var nameRes: Int? = null
    var child: List<FieldUpdateBO>? = null
}
