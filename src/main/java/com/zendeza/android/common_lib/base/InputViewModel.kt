/*
 * Input checks for form screens. Each check returns false for null or empty text before any
 * ValidatorUtils rule runs.
 */
package com.zendeza.android.common_lib.base

import unnamed.ValidatorUtils

abstract class InputViewModel : BaseViewModel() {

    // 手机
    fun isPhone(phone: String?): Boolean = if (phone.isNullOrEmpty()) false else ValidatorUtils.isPhoneValid(phone)

    // 验证码
    fun isCodeValid(code: String?): Boolean = code?.isNotEmpty() == true && code.length == 6

    // 密码
    fun isPasswordValid(pwd: String?): Boolean = if (pwd.isNullOrEmpty()) false else ValidatorUtils.isPasswordValid(pwd)

    // 邮箱
    fun isEmailValid(email: String?): Boolean = if (email.isNullOrEmpty()) false else ValidatorUtils.isEmailValid(email)

    // 名字
    fun isNameValid(name: String?): Boolean = name?.isNotEmpty() == true

    // 网络地址
    fun isNetAddress(net: String?): Boolean = if (net.isNullOrEmpty()) false else ValidatorUtils.isUrlValid(net)
    
}
