/*
 * Holds an access token and its expiry as a non-null Long.
 */
package com.melrivex.account.ui.account.data.model

data class ResToken(
     val access_token: String,
     val expires_in: Long
)
