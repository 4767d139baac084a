/*
 * Holds one class status record as a BaseChoiceObj, with classStatusId and name required.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysClsStatus(
    var code: String?,
    var classStatusId: Int,
    var name: String,
    var other: Any?

): BaseChoiceObj()
