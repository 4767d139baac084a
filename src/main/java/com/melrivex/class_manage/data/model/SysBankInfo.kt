/*
 * Holds one bank card's details; every field is nullable.
 */
package com.melrivex.class_manage.data.model

/**
 * The body fields, including the id, are left out of equals, hashCode and copy.
 */
data class SysBankInfo(
    var openingBank: String?=null,//开户行
    var lineNumber: String?=null,//联行号
    var bankCardNumber: String? =null,//银行卡号
    var bankName:String? = null,
    var name :String?=null,
) {
    //编号
    var bankCardInformationId: Long? = null
    //用户id
    var userInfoId: Long? = null
    //删除标志
    var delFlag: Int?=0
}
