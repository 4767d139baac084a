/*
 * Groups nullable name, phone, area code, SMS code and password fields into one mutable form.
 */
package com.melrivex.account.ui.account.data.model

data class FindPwdForm(
        var SMSCode: String?,
        var areaCode: String?,
        var firstName: String?,
        var fullName: String?,
        var lastName: String?,
        var password: String?,
        var phone: String?,
        var secondName: String?,
        var userName: String?
) {
    /**
     * Declared in the body, so pwd is left out of equals, hashCode, copy and toString.
     */
    var pwd: String? = null
}
