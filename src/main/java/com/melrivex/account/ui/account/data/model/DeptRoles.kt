/*
 * Pairs a nullable current selection with a nullable list of identity-type integers.
 */
package com.melrivex.account.ui.account.data.model

data class DeptRoles(var currentSelect: Int?, var identityTypeList: List<Int>?) {

}
