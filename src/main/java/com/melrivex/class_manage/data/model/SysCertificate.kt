package com.melrivex.class_manage.data.model

/**
 * Only the five constructor fields take part in equals, hashCode and copy; the ids and delFlag
 * below are ignored by them and are reset to defaults on copy.
 */
data class SysCertificate(
    var qualificationId: Int?,  //资格类型

    var qualificationNumber: String?, //证书编号

    var qualificationLevel: String?, //资格等级

    var qualificationTime: String?, //发证日期

    var qualificationPhoto: String? //图片
) {
    var localId: Long = 0
    var qualificationCertificateInfoId: Long? = null  //证书编号
    var userInfoId: Long? = null  //用户编号
    var delFlag: Int? = 0  //删除:0正常 1删除
}
