/*
 * Selectable item that pairs an Int id and a name with BaseChoiceObj's selection fields.
 */
package com.zendeza.android.common_lib.base

class Applications : BaseChoiceObj() {
    var id: Int = 0
    var name: String = ""
}
