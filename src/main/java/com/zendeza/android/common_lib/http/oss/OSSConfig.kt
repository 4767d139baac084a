package com.zendeza.android.common_lib.http.oss

import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import java.net.URI

/**
 * Object storage settings. No real account, key or bucket is known: the names are placeholders.
 * The endpoint follows the system property "edu.host" (the app's server, see Config.HOST) when it
 * is set, so the start and the tests store files on the server on this machine.
 */
object OSSConfig {

    const val PUBLIC_BUCKET = "mmkt-public"

    /** The server on this machine is named by a host name (as an IP, the SDK would send `PUT //<key>`). */
    val PUBLIC_ENDPOINT: String
        get() = System.getProperty("edu.host")?.let { URI(it).run { "$scheme://localhost:$port" } }
            ?: "https://oss-cn-example.aliyuncs.com"

    /** Text found in the URLs of objects in the private buckets ("mmkt-edu1", "example-bucket"). */
    val PRIVATE_ENDPOINT: String
        get() = bucketHost("mmkt-edu1")
    /**
     * These getters are computed on each read, so they follow edu.host whenever it is set.
     */
    val PRIVATE_ENDPOINT_NEW: String
        get() = bucketHost("example-bucket")

    const val OSS_ACCESS_KEY_ID = "example-key-id"
    const val OSS_ACCESS_KEY_SECRET = "example-key-secret"
    const val security_token = "example-security-token"

    /**
     * Where a bucket stands in an object's URL: "<bucket>.<host>" on an OSS host, "<host>:<port>/<bucket>"
     * on another endpoint (the server on this machine), where OSSUtil writes path-style URLs.
     */
    private fun bucketHost(bucket: String): String = URI(PUBLIC_ENDPOINT).let {
        if (OSSUtils.isOssOriginHost(it.host)) "$bucket.${it.authority}" else "${it.authority}/$bucket"
    }
}
