/*
 * Builds an OSS client for the application context, authenticated with STS temporary credentials
 * and the public endpoint taken from OSSConfig; a new client and credential provider are created
 * on every getClient call.
 */
package com.zendeza.android.common_lib.http.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.zendeza.android.common_lib.base.MyApplication

class OssUtils {
    private var nowBucket = "mmkt-edu1"
    fun getClient(): OSSClient {
        val config = OSSConfig
        // The access key id, secret and security token are read from OSSConfig each time, so a
        // refreshed token there reaches the next client built.
        val stsTokenCredentialProvider =
            OSSStsTokenCredentialProvider(
                config.OSS_ACCESS_KEY_ID, config.OSS_ACCESS_KEY_SECRET,
                config.security_token
            )
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时，15秒。
        conf.socketTimeout = 15 * 1000 // socket超时，15秒。
        conf.maxConcurrentRequest = 5 // 最大并发请求数，5个
        conf.maxErrorRetry = 2 // 失败后重试次数，2次
        // The client is bound to the application instance rather than any screen, so it can
        // outlive the caller.
        return OSSClient(MyApplication.instance, config.PUBLIC_ENDPOINT, stsTokenCredentialProvider)
    }

}
