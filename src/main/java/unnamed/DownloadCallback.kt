package unnamed

import okhttp3.ResponseBody

/**
 * FileDownloader's report. onProgress (percent read), onFail and onComplete run on the main thread;
 * onSuccess runs on the download thread, so the body can be read there.
 */
interface DownloadCallback {
    fun onProgress(progress: Int)
    /**
     * FileDownloader never passes null. Reading the body to its end posts 100 to onProgress.
     */
    fun onSuccess(responseBody: ResponseBody?)
    fun onFail(message: String?)
    fun onComplete()
}
