package com.zendeza.android.common_lib.http.oss

import java.net.URI

/**
 * Object storage settings. No real account, key or bucket is known: the names are placeholders.
 * The endpoint follows the system property "edu.host" (the app's server, see Config.HOST) when it
 * is set, so the start and the tests store files on the server on this machine.
 */
object OSSConfig {

    const val PUBLIC_BUCKET = "mmkt-public"

    val PUBLIC_ENDPOINT: String
        get() = System.getProperty("edu.host")?.let { URI(it).run { "$scheme://$authority" } }
            ?: "https://oss-cn-example.aliyuncs.com"

    /** Text found in the URLs of objects in the private buckets ("mmkt-edu1", "example-bucket"). */
    val PRIVATE_ENDPOINT: String
        get() = bucketHost("mmkt-edu1")
    val PRIVATE_ENDPOINT_NEW: String
        get() = bucketHost("example-bucket")

    const val OSS_ACCESS_KEY_ID = "example-key-id"
    const val OSS_ACCESS_KEY_SECRET = "example-key-secret"
    const val security_token = "example-security-token"

    /**
     * Where the SDK puts a bucket in an object's URL: "<ip>:<port>/<bucket>" for an endpoint named by
     * an IP address, "<bucket>.<host>" otherwise.
     */
    private fun bucketHost(bucket: String): String = URI(PUBLIC_ENDPOINT).authority.let {
        if (it.first().isDigit()) "$it/$bucket" else "$bucket.$it"
    }
}
