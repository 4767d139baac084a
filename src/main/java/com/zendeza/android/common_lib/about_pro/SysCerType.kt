/*
 * Certificate or qualification option as a BaseChoiceObj, returned by getCerType and
 * getQualityCer.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysCerType(
    var code: String?,
    var id: Int,
    var name: String,
    var other: Any?
) : BaseChoiceObj()
