/*
 * Holds a bank card record with nullable text fields and ids set after creation.
 */
package com.melrivex.account.ui.account.data.model

data class SysBankInfo(var openingBank:String?,

                       var lineNumber:String?,
                       var bankCardNumber:String?,
                       var bankName:String?,
                       var name:String?
                       ){
    /**
     * These body fields are ignored by the data class's equals, hashCode and copy.
     */
    var bankCardInformationId: Long?=null
    var userInfoId: Long?=null
    var delFlag: Int? = 0
}
