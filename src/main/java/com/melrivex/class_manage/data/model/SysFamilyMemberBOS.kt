/*
 * Holds before and after field-update lists for a family member; either may be null.
 */
package com.melrivex.class_manage.data.model

data class SysFamilyMemberBOS(
    var afterFamilyMemberBO: List<FieldUpdateBO>?,

    var beforeFamilyMemberBO: List<FieldUpdateBO>?
)
