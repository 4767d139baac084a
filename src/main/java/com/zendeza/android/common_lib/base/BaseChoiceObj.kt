/*
 * Shared state for selectable items: a display name as text or as an Int, and an isSelect flag
 * that starts false.
 */
package com.zendeza.android.common_lib.base

open abstract class BaseChoiceObj {
    var nameStr: String=""
    var nameRes: Int = 0
    var isSelect: Boolean = false
}
