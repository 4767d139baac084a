/*
 * A selectable class, where equality and copy cover deptId and deptName.
 */
package com.melrivex.score.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysClass(
    var deptId: Long,
    var deptName: String?
) : BaseChoiceObj()
