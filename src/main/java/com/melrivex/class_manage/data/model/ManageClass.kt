/*
 * Class and student totals alongside an optional SysBaseList of Classes.
 */
package com.melrivex.class_manage.data.model

import com.zendeza.android.common_lib.about_pro.SysBaseList

data class ManageClass(
    var countClass: Int,
    var countStudent: Int,
    var list: SysBaseList<Classes>?
)
