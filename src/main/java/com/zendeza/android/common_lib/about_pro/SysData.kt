/*
 * Carries a record with a Long id and a required name, extending BaseChoiceObj.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysData(
    var code: String?,
    var id: Long,
    var name: String,
    var other: Any?
) : BaseChoiceObj()
