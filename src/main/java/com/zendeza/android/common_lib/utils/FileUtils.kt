package com.zendeza.android.common_lib.utils

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileUtils {

    /**
     * Asks the media scanner to index the file, so galleries and file pickers see it.
     */
    @JvmStatic
    fun notifySystemToScan(path: String?, context: Context) {
        // A null or empty path is ignored. The scan runs asynchronously and is not awaited.
        if (path.isNullOrEmpty()) return
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }

    @JvmStatic
    fun isFileExists(path: String): Boolean = File(path).exists()

    /**
     * Copies the stream into the file (creating its folders) and closes the stream. A null stream
     * or an IO error gives false.
     */
    @JvmStatic
    fun writeFileFromIS(path: String, input: InputStream?, append: Boolean): Boolean {
        if (input == null) return false
        return try {
            // mkdirs returns false when the folders already exist, so its result is ignored. A
            // real failure shows up as an exception from the stream and gives false.
            File(path).parentFile?.mkdirs()
            input.use { FileOutputStream(path, append).use { out -> it.copyTo(out) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun deleteDir(path: String?) {
        // A null or empty path does nothing.
        if (!path.isNullOrEmpty()) delete(File(path))
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; null for a null stream.
     */
    @JvmStatic
    fun getFromAssets(input: InputStream?): String? = input?.use { it.readBytes().toString(Charsets.UTF_8) }
}
