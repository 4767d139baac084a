package com.melrivex.account.ui.student_status.model

/**
 * Constructor fields define equality; familyMemberId and relation are ignored by equals.
 */
data class SysFamily (
    // [职务]
    var post:String?,
    // [关系类别id]
    var relationshipId:Int?,
    // [联系电话]
    var telephone:String?,
    // [工作单位]
    var unit:String?,
    // [姓名]
    var userName:String?
) {
    // [家庭成员ID]
    var familyMemberId:Int? = null
    // [用户信息id]
    var userInfoId:Long? = null
    // [关系]
    var relation:String? = ""
    // [delFlag]
    var delFlag:Int? = 0
    /**
     * Not in the constructor, so it is left out of equals, hashCode, copy and toString; two
     * members differing only here compare equal.
     */
    var localId:Long = 0
}
