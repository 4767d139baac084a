/*
 * Holds nullable registration input fields, all mutable.
 */
package com.melrivex.account.ui.account.data.model

/**
 * 注册表单
 */
data class RegForm(
    var smsCode: String?,
    var areaCode: String?,
    var firstName: String?,
    var fullName: String?,
    var lastName: String?,
    var password: String?,
    var phone: String?,
    var secondName: String?,
    var userName: String?
){
    /**
     * Body property: equals, hashCode, toString and copy ignore it.
     */
    var pwd: String? = null
}
