/*
 * Holds one family member's details; only constructor fields enter the generated equals, hashCode,
 * toString and copy, so the IDs, relation name and delete flag are ignored there.
 */
package com.melrivex.class_manage.data.model

data class SysFamily(

    var post: String?,  //职务

    var relationshipId: Int?,  //家庭关系id

    var telephone: String?, //电话

    var unit: String?, //单位全称

    var userName: String? //姓名

) {
    var familyMemberId: Int? = null
    var localId: Long = 0
    var userInfoId: Long? = null
    var relation: String? = "" // 家庭关系名称
    var delFlag: Int? = 0
}
