package com.melrivex.account.ui.account.data.model

/**
 * Data class that captures user information for logged in users
 */
data class LoggedInUser(
        var firstName: String?,
        var lastName: String?,
        var secondName: String?,
        var userName: String?
) {
    /**
     * Body properties are excluded from equals, hashCode, toString and copy; copies lose them, and
     * equality ignores userId.
     */
    var areaCode: String? = null
    var avatar: String? = null
    var fullName: String? = null
    var phone: String? = null
    var userId: Long? = null
}
