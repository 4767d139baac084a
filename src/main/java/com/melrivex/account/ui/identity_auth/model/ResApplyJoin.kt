/*
 * Response model of a join application: the submitted identity fields plus review state, handle
 * time, handler and reason.
 */
package com.melrivex.account.ui.identity_auth.model

import com.zendeza.account.R

data class ResApplyJoin(
        var deptId:Long?,
        var deptName:String?,
        var documentTypeId:Int?,
        var firstName:String?,
        var idCardNumber:String?,
        var identityType:Int?,
        var secondName:String?,
        var lastName:String?,
        var userName:String?,
        var state:Int?,
        var handleTime:Long?,
        var handleUserInfo:String?,
        var reason:String?){
    /**
     * Maps state to a string resource: 2 gives 通过, 3 gives 不通过, and null or any other value, e.g.
     * 1, gives 审核中.
     */
    val stateRes: Int
        get()  = if(state==null||state!=2){
            if(state==null||state!=3){
                R.string.审核中
            }else{
                R.string.不通过
            }
        } else{
            R.string.通过
        }
}
