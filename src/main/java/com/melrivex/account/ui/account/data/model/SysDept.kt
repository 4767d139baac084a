/*
 * Holds a department with a code, an id, a name and a Boolean label.
 */
package com.melrivex.account.ui.account.data.model

data class SysDept(var code:String?,
                   var deptId:Long ,
                   var deptName:String?,
                   var label:Boolean
                   ){
    /**
     * leader and phone sit outside the constructor, so equality ignores them.
     */
    var leader: String?=null
    var phone: String?=null
}
