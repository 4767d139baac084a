package com.zendeza.android.common_lib.about_pro

/**
 *  Description :账号 登录、注册等
 */
data class Account(val phone: String, val password: String, val areaCode: String?, val smsCode: String)
