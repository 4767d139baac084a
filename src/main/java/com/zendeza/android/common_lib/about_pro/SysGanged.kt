/*
 * Models a tree node as a BaseChoiceObj, since children nests further SysGanged values to any
 * depth.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

import java.util.ArrayList

/**
 * Data class equality and hashCode include children, so comparing two nodes walks their whole
 * subtrees.
 */
data class SysGanged(
    var children: ArrayList<SysGanged>?,
    var code: Any?,
    var id: Int,
    var name: String,
    var parentId: Int?,
    var type: String?,
    var uuId: String?
) : BaseChoiceObj()
