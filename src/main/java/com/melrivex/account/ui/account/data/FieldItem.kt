/*
 * Groups a list of field update entries under one string resource label.
 */
package com.melrivex.account.ui.account.data

import androidx.annotation.StringRes

class FieldItem {
    @StringRes
    var nameRes: Int? = null
    var child: List<FieldUpdateBO>? = null
}
