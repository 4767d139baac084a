/*
 * Describes one kinship entry as a BaseChoiceObj; only kinshipId is non-null.
 */
package com.zendeza.android.common_lib.about_pro

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class SysFamilyRelation(
    var delFlag: Int?,
    var kinshipId: Int,
    var kinshipName: String?
) : BaseChoiceObj()
