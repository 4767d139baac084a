/*
 * Uploads local files or byte arrays to Alibaba Cloud OSS from coroutines and returns a URL for
 * each stored object. Each ossPut overload replaces the bucket's cached client through
 * OSSUtil.init, starts an asynchronous put, and suspends until the completion callback resumes it
 * with the object's URL or an exception. Cancelling the coroutine cancels the SDK task. ossPuts
 * instead uploads its paths in order with blocking puts under random private keys. OSSUtil keeps
 * one client per bucket in a synchronized map and rewrites SDK-made URLs when the configured
 * endpoint is not an OSS host.
 */
package com.zendeza.android.common_lib.http.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.common.utils.OSSUtils
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zendeza.android.common_lib.base.MyApplication
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.Logger
import java.net.URI
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Shared by every request that selects it; these headers ask OSS to store the object with a
 * private ACL in the Standard storage class.
 */
private val commonMetadata = ObjectMetadata().apply {
    setHeader("x-oss-object-acl", "private")
    setHeader("x-oss-storage-class", "Standard")
}
/**
 * The "default" ACL makes the object take the bucket's ACL instead of forcing it private.
 */
private val publicMetadata = ObjectMetadata().apply {
    setHeader("x-oss-object-acl", "default")
    setHeader("x-oss-storage-class", "Standard")
}

/**
 * 上传文件至aliyun oss对象存储
 * @param objectKey 路径
 * @param path 文件路径
 * @return 最新文件地址
 */
suspend fun ossPut(objectKey: String, path: String): String = coroutineScope {
    // Replacing the client before getClient reads it means each upload uses the endpoint and token
    // that OSSConfig holds at call time.
    OSSUtil.init()
    val client = OSSUtil.getClient("mmkt-edu1")
    suspendCancellableCoroutine<String> { con ->
        Logger.log(objectKey)
        val put = PutObjectRequest("mmkt-edu1", objectKey, path).apply {
            metadata = commonMetadata
        }
        val task = client.asyncPutObject(put, getCallback(con, client, objectKey))
        // Without this, a cancelled coroutine would leave the SDK upload running in the
        // background.
        con.invokeOnCancellation { task.cancel() }
    }
}

/**
 * Unlike the two-argument file overload, this one always attaches publicMetadata, whatever the
 * bucket.
 */
suspend fun ossPut(bucket: String, objectKey: String, path: String): String = coroutineScope {
    OSSUtil.init(bucket)
    val client = OSSUtil.getClient(bucket)
    suspendCancellableCoroutine<String> { con ->
        Logger.log(objectKey)
        val put = PutObjectRequest(bucket, objectKey, path).apply {
            metadata = publicMetadata
        }
        val task = client.asyncPutObject(put, getCallback(con, client, objectKey))
        con.invokeOnCancellation { task.cancel() }
    }
}

suspend fun ossPut(bucket: String, objectKey: String, data: ByteArray): String = coroutineScope {
    OSSUtil.init(bucket)
    val client = OSSUtil.getClient(bucket)
    suspendCancellableCoroutine<String> { con ->
        Logger.log(objectKey)
        val put = PutObjectRequest(bucket, objectKey, data).apply {
            // For example, a bucket equal to OSSConfig.PUBLIC_BUCKET gets the "default" ACL, and
            // any other bucket gets "private".
            metadata = if (bucket == OSSConfig.PUBLIC_BUCKET)publicMetadata else commonMetadata
        }
        val task = client.asyncPutObject(put, getCallback(con, client, objectKey))
        con.invokeOnCancellation { task.cancel() }
    }
}

/**
 * 上传bytes文件至aliyun oss对象存储
 * @param objectKey 路径
 * @param data 文件bytes
 * @return 路径
 */
suspend fun ossPut(objectKey: String, data: ByteArray): String = coroutineScope {
    OSSUtil.init()
    val client = OSSUtil.getClient("mmkt-edu1")
    suspendCancellableCoroutine<String> { con ->
        Logger.log(objectKey)
        val put = PutObjectRequest("mmkt-edu1", objectKey, data).apply {
            metadata = commonMetadata
        }
        val task = client.asyncPutObject(put, getCallback(con, client, objectKey))
        con.invokeOnCancellation { task.cancel() }
    }
}

/**
 * Bridges the SDK's completion callback to the suspended caller, so each put resumes its
 * continuation once, with either a URL or an exception.
 */
private fun getCallback(
    continuation: CancellableContinuation<String>,
    client: OSSClient,
    key: String
) = object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(
        request: PutObjectRequest?,
        clientExcept: ClientException?,
        serviceExcept: ServiceException?,
    ) {
        // Logs the client message, or "errorCode:message" from the service error when there is no
        // client message.
        Logger.log(
            clientExcept?.message ?: serviceExcept?.let { "${it.errorCode}:${it.message}" })
        // Chooses in order: a client exception with a non-empty message, then the service
        // exception, then a generic Error. So a client exception with an empty message yields to a
        // service exception, and when both are null the caller gets Error.
        continuation.resumeWithException(
            clientExcept?.takeIf { !it.message.isNullOrEmpty() } ?: serviceExcept
            ?: Error("oss异常"))
    }

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
        // Takes the bucket from the request, so the URL names the bucket the object was actually
        // written to.
        val bucket = request.bucketName
        val url = OSSUtil.getUrl(bucket, client, key)
        continuation.resume(url)
    }
}

private fun getCallbacks(
    continuation: CancellableContinuation<String>,
    client: OSSClient,
    key: String,
    res: List<String>
) = object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    override fun onFailure(
        request: PutObjectRequest?,
        clientExcept: ClientException?,
        serviceExcept: ServiceException?,
    ) {
        Logger.log(
            clientExcept?.message ?: serviceExcept?.let { "${it.errorCode}:${it.message}" })
        continuation.resumeWithException(
            clientExcept?.takeIf { !it.message.isNullOrEmpty() } ?: serviceExcept
            ?: Error("oss异常"))
    }

    override fun onSuccess(request: PutObjectRequest, result: PutObjectResult?) {
        val bucket = request.bucketName
        val url = OSSUtil.getUrl(bucket, client, key)
        continuation.resume(url)
    }
}

/**
 * 上传图片[]至aliyun oss对象存储
 * @param bucketName 用于获取客户端的bucket
 * @param paths 图片地址
 * @return 最新文件地址
 */
suspend fun ossPuts(bucketName: String, paths: List<String>): List<String> = coroutineScope {
    OSSUtil.init()
    val client = OSSUtil.getClient(bucketName)
    suspendCancellableCoroutine<List<String>> { con ->
        val array = arrayListOf<String>()
        paths.forEach {
            // The key is a random UUID plus the text after the last dot of the path, so
            // "/sdcard/a.jpg" becomes "private/<uuid>.jpg". A path with no dot supplies the whole
            // path as the suffix.
            val privates = OSSUtil.getPrivatePath(UUID.randomUUID().toString() + "." + it.split(".").last())
            Logger.log(privates)
            val put = PutObjectRequest("mmkt-edu1", privates, it).apply {
                metadata = if (bucketName == OSSConfig.PUBLIC_BUCKET)publicMetadata else commonMetadata
            }
            // 上传进度回调，不做处理
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { _, _, _ -> }
            // putObject blocks until the upload ends, so the URLs come back in the same order as
            // paths. An exception here ends the call without returning any URLs.
            client.putObject(put)
            array.add(OSSUtil.getUrl(bucket = "mmkt-edu1", client, privates))
        }
        Logger.log(array.toString())
        // Resumes only once all paths are done; an empty paths list resumes with an empty list.
        con.resume(array)
    }
}

/**
 * One OSS client per bucket, on OSSConfig's endpoint and credentials.
 */
object OSSUtil {

    /**
     * Keyed by bucket name and touched only inside the synchronized init and getClient.
     */
    private val clients = HashMap<String, OSSClient>()

    /** Expiry of a signed URL, in seconds. */
    private const val SIGN_EXPIRE = 30 * 60L

    /**
     * Builds the bucket's client afresh, so a changed endpoint or token takes effect.
     */
    @Synchronized
    fun init(bucket: String = "mmkt-edu1") {
        clients[bucket] = newClient()
    }

    /**
     * Reuses the cached client, or builds one on the first request for a bucket.
     */
    @Synchronized
    fun getClient(bucket: String): OSSClient = clients.getOrPut(bucket) { newClient() }

    private fun newClient(): OSSClient {
        val conf = ClientConfiguration().apply {
            // Connection and socket timeouts are 15 seconds each, and a failed request is retried
            // at most twice.
            connectionTimeout = 15 * 1000
            socketTimeout = 15 * 1000
            maxErrorRetry = 2
        }
        // Needs MyApplication.instance to be non-null. The endpoint and credentials are read only
        // here, so later changes take effect only through init.
        return OSSClient(
            MyApplication.instance!!, OSSConfig.PUBLIC_ENDPOINT,
            OSSStsTokenCredentialProvider(
                OSSConfig.OSS_ACCESS_KEY_ID, OSSConfig.OSS_ACCESS_KEY_SECRET, OSSConfig.security_token
            ), conf
        )
    }

    /** The object's plain (unsigned) URL. */
    fun getUrl(bucket: String, client: OSSClient, key: String): String =
        onEndpoint(bucket, client.presignPublicObjectURL(bucket, key))

    /**
     * For example, "a.jpg" becomes "private/a.jpg".
     */
    fun getPrivatePath(name: String): String = "private/$name"

    fun getPublicPath(name: String): String = "public/$name"

    /**
     * Signs the object that url names (its path, less the bucket of a path-style URL, whichever bucket
     * that is) for SIGN_EXPIRE seconds of reading.
     */
    fun getPrivateTempUrl(bucket: String, url: String): String {
        val hostAndPath = url.substringAfter("://").substringBefore("?")
        var key = hostAndPath.substringAfter("/", "")
        // The port is removed before the host check. A host that is not OSS serves path-style
        // URLs, so the first segment, "b" in the example, is dropped, which leaves
        // "private/a.jpg".
        if (!OSSUtils.isOssOriginHost(hostAndPath.substringBefore("/").substringBefore(":"))) key = key.substringAfter("/")
        // The signature is computed for the given bucket, not for any bucket named in the URL.
        return onEndpoint(bucket, getClient(bucket).presignConstrainedObjectURL(bucket, key, SIGN_EXPIRE))
    }

    /**
     * The SDK writes URLs for OSS host names and drops the port. On another endpoint (the server on this
     * machine) the SDK puts no bucket in the path, and objects are read at <endpoint>/<bucket>/<key>.
     */
    private fun onEndpoint(bucket: String, url: String): String {
        val endpoint = OSSConfig.PUBLIC_ENDPOINT
        // On a real OSS host, the SDK's URL is already correct.
        if (OSSUtils.isOssOriginHost(URI(endpoint).host)) return url
        return "$endpoint/$bucket/" + url.substringAfter("://").substringAfter("/")
    }
}
