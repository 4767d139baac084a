/*
 * Stand-in for the school's server: common_lib's DataApi calls the start makes (the app's latest version), over the
 * records of stubs/data/common.json.
 */
package stubs

object CommonEndpoints : StubModule("common") {
    /** A published version of the app for one platform (0 Android) with its update switches. */
    class Version(
        var versionInfoId: Int = 0, var versionNumber: String = "", var platform: Int = 0, var description: String = "",
        var packageUrl: String = "", var checkUpdate: Int = 0, var forceUpdate: Int = 0, var versionSwitchId: Int = 0,
    )

    val versions = table<Version>("versions") { it.versionInfoId.toLong() }

    override fun routes(r: Routes) {
        r.get("mmkt-system/version/getLatestVersion") { c ->
            val platform = c.int("platform") ?: 0
            val v = versions.filter { it.platform == platform }.maxByOrNull { it.versionInfoId } ?: refuse("暂无版本信息")
            mapOf(
                "versionInfoBO" to mapOf("versionInfoId" to v.versionInfoId, "versionNumber" to v.versionNumber,
                    "platform" to v.platform, "description" to v.description, "packageUrl" to v.packageUrl),
                "versionSwitchBO" to mapOf("checkUpdate" to v.checkUpdate, "forceUpdate" to v.forceUpdate,
                    "platform" to v.platform, "versionSwitchId" to v.versionSwitchId),
            )
        }
    }
}
