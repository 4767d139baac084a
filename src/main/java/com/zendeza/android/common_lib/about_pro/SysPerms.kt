/*
 * Models a permission tree where each node holds a perms string and a nullable list of child
 * nodes.
 */
package com.zendeza.android.common_lib.about_pro

data class SysPerms(
   var perms: String,
   var children: List<SysPerms>?,
)
