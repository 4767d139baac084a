/*
 * Holds one release's version number, platform code, description text and package URL.
 */
package com.zendeza.android.common_lib.about_pro

data class VersionInfoBO(
    val versionInfoId: Int,
    val versionNumber: String,
    val platform: Int,
    val description: String,
    val packageUrl: String
)
