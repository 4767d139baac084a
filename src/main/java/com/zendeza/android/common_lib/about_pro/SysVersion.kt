/*
 * Pairs a release's version details with its update switch settings in one value.
 */
package com.zendeza.android.common_lib.about_pro

data class SysVersion(
    val versionInfoBO: VersionInfoBO,
    val versionSwitchBO: VersionSwitchBO
)
