/*
 * Holds an SMS reply: the phone and two timeouts, all nullable strings.
 */
package com.melrivex.account.ui.account.data.model

data class ResSMS(var captchaTimeout:String?,

                  var phone:String?,
                  var repetitionTimeout:String?)
