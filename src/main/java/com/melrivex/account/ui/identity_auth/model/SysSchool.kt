/*
 * School choice item extending BaseChoiceObj; equality uses only code, department id and name, and
 * English name.
 */
package com.melrivex.account.ui.identity_auth.model

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysSchool(
        var code:String?,
        var deptId:Long,
        var deptName:String,
        var englishName:String?
):BaseChoiceObj() {

}
