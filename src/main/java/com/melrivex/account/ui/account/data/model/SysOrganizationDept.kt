/*
 * Holds one organization department record: required numeric id plus optional code, name and type.
 */
package com.melrivex.account.ui.account.data.model

data class SysOrganizationDept(
    var code: String?,
    var id: Long,
    var name: String?,
    var type: Int?
)
