/*
 * Holds one family member's before and after FieldUpdateBO lists, and either may be null.
 */
package com.melrivex.account.ui.account.data

data class SysFamilyMemberBOS(
    var afterFamilyMemberBO: List<FieldUpdateBO>?,
    var beforeFamilyMemberBO: List<FieldUpdateBO>?
)
