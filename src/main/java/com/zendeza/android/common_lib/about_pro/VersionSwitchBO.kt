/*
 * Carries integer check-update and force-update flags, with ids, for one platform.
 */
package com.zendeza.android.common_lib.about_pro

data class VersionSwitchBO(
    val checkUpdate: Int,
    val forceUpdate: Int,
    val platform: Int,
    val versionSwitchId: Int
)
