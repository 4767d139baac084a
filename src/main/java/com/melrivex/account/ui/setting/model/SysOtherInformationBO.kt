/*
 * Mutable record of three nullable fields tied to userInfoId.
 */
package com.melrivex.account.ui.setting.model

data class SysOtherInformationBO(
    var natureHouseholdRegistration: Int?,
    var otherInformationId: Int?,
    var userInfoId: Long?
) {
    /**
     * Not part of equals, hashCode or copy.
     */
    var visible : Boolean = false
}
