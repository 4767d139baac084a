/*
 * Charge-category tree node; getCharge returns the roots, and nested nodes sit under children.
 */
package com.zendeza.android.common_lib.about_pro

data class SysCharge(
    var children: List<SysCharge>?,
    var code: Any?,
    var id: Int,
    var name: String,
    var parentId: Int?,
    var type: String?,
    var uuId: String?
)
