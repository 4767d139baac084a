/*
 * Carries a Point and a token; captchaVerification is declared in the body, so it stays out of
 * equals, hashCode, toString and copy.
 */
package com.zendeza.android.common_lib.widget

data class VerifyCode(var pointJson : Point? = null,
            var token : String? = null){
            var captchaVerification : String? = null
}
