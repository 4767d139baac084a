/*
 * Fetches a file by its full URL on a new thread with a streaming Retrofit call. The body goes to
 * the callback wrapped so that reading it posts the percent read to the main thread. Failures and
 * the final onComplete are also posted to the main thread, while onSuccess runs on the download
 * thread.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zendeza.android.common_lib.Config
import com.zendeza.android.common_lib.net.common.RetrofitUtils
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import kotlin.concurrent.thread

/**
 * Downloads a file by its full URL on a thread of its own, through RetrofitUtils' download client.
 */
class FileDownloader {

    private interface DownloadApi {
        @Streaming
        @GET
        fun download(@Url url: String): Call<ResponseBody>
    }

    /**
     * The body handed to onSuccess reports the percent read through onProgress while the caller reads
     * it; an HTTP error or a failed connection goes to onFail. onComplete follows either.
     */
    fun download(url: String, callback: DownloadCallback, context: Context) {
        val main = Handler(Looper.getMainLooper())
        val api = RetrofitUtils.getDownloadRetrofitBuilder(context, Config.HOST).build()
            .create(DownloadApi::class.java)
        thread {
            try {
                val response = api.download(url).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Progress is reported only while onSuccess reads the wrapped body's source.
                    callback.onSuccess(ProgressBody(body) { main.post { callback.onProgress(it) } })
                } else {
                    main.post { callback.onFail("${response.code()} ${response.message()}") }
                }
            } catch (e: Exception) {
                main.post { callback.onFail(e.message) }
            }
            // This is queued after every progress post made while onSuccess read the body, so it
            // reaches the main thread last.
            main.post { callback.onComplete() }
        }
    }

    private class ProgressBody(
        private val body: ResponseBody,
        private val onProgress: (Int) -> Unit
    ) : ResponseBody() {

        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                var percent = -1

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    if (n > 0) read += n
                    val total = body.contentLength()
                    // End of stream (-1) always reports 100; otherwise the percent is
                    // read*100/total, e.g. 512 of 2048 bytes gives 25. An unknown length (-1)
                    // keeps the last percent, so nothing is reported until the end.
                    val now = if (n == -1L) 100 else if (total > 0) (read * 100 / total).toInt() else percent
                    if (now != percent) {
                        percent = now
                        onProgress(now)
                    }
                    return n
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
