/*
 * Selectable user whose equality uses only its id and name.
 */
package com.melrivex.class_schedule.data

import com.zendeza.android.common_lib.base.BaseChoiceObj

data class UserInfo(
        val userInfoId: Long,
        val userInfoName: String
) : BaseChoiceObj()
