/*
 * Selectable item with a Long id and a name, built on BaseChoiceObj's selection fields.
 */
package com.zendeza.android.common_lib.base

class BaseData:BaseChoiceObj() {
    var id:Long = 0L
    var name:String=""
}
