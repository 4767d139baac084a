package com.melrivex.class_manage.data.model

/**
 * Description:其他信息
 */
data class SysOtherInformationBO(
    //户口性质
    var natureHouseholdRegistration: String? = null,
    //ID
    var otherInformationId: Long? = null,
    //用户id
    var userInfoId: Long? = null

) {
    //是否可见
    var visible: Boolean = false
}
