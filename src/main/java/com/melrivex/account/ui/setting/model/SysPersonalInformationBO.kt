package com.melrivex.account.ui.setting.model

/**
 * Every property is a nullable var defaulting to null, so an instance can be built with no
 * arguments and filled in field by field; null means not set, not empty. Equality, hashCode and
 * copy cover all fields, including photos and names. Each id field travels with a matching name
 * field, and nothing keeps the two in step.
 */
data class SysPersonalInformationBO(
    var address: String? = null, // 通讯地址
    var admissionPhoto: String? = null, // 入学照片
    var photoInfo: String? = null, // 个人信息照片
    var age: Int? = null, // 年龄
    var birthday: Long? = null, // 生日
    var delFlag: Int? = null, // 删除标志
    var documentTypeId: Int? = null, // 证件类型ID
    var documentTypeName: String? = null, // 名称
    var email: String? = null, // 邮箱
    var faithId: Long? = null, //  信仰ID
    var faithName: String? = null, // 名称
    var firstName: String? = null, // 名字（例如： 三）
    var formerName: String? = null, // 曾用名
    var fullName: String? = null, // 姓名（例如： 张三）
    var graduationPhoto: String? = null, // 毕业照片
    var idCardNumber: String? = null, // 证件号码
    var lastName: String? = null, // 姓氏（例如：张）
    var nationId: Long? = null, // 民族id
    var nationName: String? = null, // 名称
    var nationalityId: Long? = null, // 国籍id
    var nationalityName: String? = null, // 名称
    var nativePlaceId: Int? = null, // 籍贯id
    var nativePlaceName: String? = null, // 名称
    var personalInformationId: Long? = null, // 个人信息ID
    var phone: String? = null, // 手机号
    var politicalOutlookId: Long? = null, // 政治面貌id
    var politicalOutlookName: String? = null, // 名称
    var postalCode: String? = null, // 邮政编码
    var schoolRecordPhoto: String? = null, // 学籍照片
    var secondName: String? = null, // 中间名
    var sex: Long? = null, // 性别
    var userInfoId: Long? = null, // 用户id
    var userName: String? = null, // 用户名称
)
