package com.melrivex.class_manage.data.model

/**
 * 个人信息维护表 BO实体类
 */
data class SysPersonalInformationBO(

    var address: String? = null,           // 地址
    var admissionPhoto: String? = null,    // 入学照
    var age: Int? = null,                  // 年龄
    var birthday: Long? = null,            // 生日
    var delFlag: Int? = null,              // 删除标记
    var documentTypeId: Int? = null,       // 证件类型ID
    var documentTypeName: String? = null,  // 证件类型名称
    var email: String? = null,             // 电子邮箱
    var faithId: Long? = null,             // 信仰ID
    var faithName: String? = null,         // 信仰名称
    var firstName: String? = null,         // 名字
    var formerName: String? = null,        // 曾用名
    var fullName: String? = null,          // 全名
    var graduationPhoto: String? = null,   // 毕业照
    var idCardNumber: String? = null,      // 证件号码
    var lastName: String? = null,          // 姓氏
    var nationId: Long? = null,            // 民族ID
    var nationName: String? = null,        // 民族名称
    var nationalityId: Long? = null,       // 国籍ID
    var nationalityName: String? = null,   // 国籍名称
    var nativePlaceId: Long? = null,       // 籍贯ID
    var nativePlaceName: String? = null,   // 籍贯名称
    var personalInformationId: Long? = null, // 个人信息ID
    var phone: String? = null,             // 手机号
    var politicalOutlookId: Long? = null,  // 政治面貌ID
    var politicalOutlookName: String? = null, // 政治面貌名称
    var postalCode: String? = null,        // 邮编
    var schoolRecordPhoto: String? = null, // 学籍照
    var secondName: String? = null,        // 第二个名字
    var sex: Long? = null,                 // 性别
    var userInfoId: Long? = null,          // 用户基础信息ID
    var userName: String? = null           // 用户名
) {
    // 是否显示，不参与 equals/hashCode
    var visible: Boolean = false
}
