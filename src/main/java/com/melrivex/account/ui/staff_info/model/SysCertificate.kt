package com.melrivex.account.ui.staff_info.model

//工作人员资格证表
data class SysCertificate (
    //资格证ID
    var qualificationId: Int?,

    //资格证编号
    var qualificationNumber: String?,

    //资格证等级
    var qualificationLevel: String?,

    //资格证发证时间(fmt:Long)
    var qualificationTime: Long?,

    //证书照片Url
    var qualificationPhoto: String?,
) {
    //自增长ID
    var qualificationCertificateInfoId: Long? = null

    //本地自增Id
    var localId: Long = 0

    //用户ID
    var userInfoId: Long? = null

    //是否失效（0：否，1：是）
    var delFlag: Int? = 0
}
