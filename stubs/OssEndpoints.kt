/*
 * Stand-in for object storage (the OSS service that the app's OSS SDK uploads to and its pictures are read from),
 * which can't be had. With the app's host on this server, OSSConfig points the SDK here too, as localhost; on an
 * endpoint that is no OSS host the SDK puts no bucket in an upload's path: a put is `PUT /<key>` and stores the bytes
 * under the key; a read is `GET /<bucket>/<key>[?signature]` (the URLs OSSUtil writes) and returns them. Keys are unique
 * (`private/<uuid>.<ext>`, `public/<name>`), so objects are kept by key alone. Seeded from stubs/data/oss.json.
 */
package stubs

import java.security.MessageDigest
import java.util.Base64

object OssEndpoints : StubModule("oss") {
    /** A seeded object: its key and its bytes in base64. */
    class Seed(var key: String = "", var base64: String = "")

    private val seeds = table<Seed>("objects")
    private val buckets = listOf("mmkt-edu1", "mmkt-public", "example-bucket")

    /** The stored objects by key. */
    val objects = HashMap<String, ByteArray>()

    override fun reset() {
        objects.clear()
        seeds.forEach { objects[it.key] = Base64.getDecoder().decode(it.base64) }
    }

    /** The address the app would store for a key of bucket mmkt-edu1 (as OSSUtil.getUrl writes it). */
    fun url(key: String) = "${StubServer.url.replace("127.0.0.1", "localhost")}mmkt-edu1/$key"

    override fun routes(r: Routes) {
        for (folder in listOf("private", "public")) {
            r.put("$folder/{name}", open = true) { c ->
                objects["$folder/${c.path("name")}"] = c.bytes
                val md5 = MessageDigest.getInstance("MD5").digest(c.bytes).joinToString("") { "%02X".format(it) }
                RawAnswer(200, headers = mapOf("ETag" to "\"$md5\""))
            }
            for (bucket in buckets) r.get("$bucket/$folder/{name}", open = true) { c ->
                objects["$folder/${c.path("name")}"]?.let { RawAnswer(200, it) } ?: RawAnswer(404, "NoSuchKey".toByteArray())
            }
        }
    }
}
