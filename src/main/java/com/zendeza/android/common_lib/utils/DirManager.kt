/*
 * Gives fixed subdirectories under an MMKT folder on external storage, with paths worked out once
 * when the object first loads. Each getter runs createFile, which runs mkdirs when the folder is
 * absent and returns the absolute path.
 */
package com.zendeza.android.common_lib.utils

import android.os.Environment

import java.io.File

object DirManager {

    /**
     * Read once at object setup, so the root stays fixed for the process.
     */
    private val SDCARD_PATH = Environment.getExternalStorageDirectory().toString()
    private val ROOT_PATH = "$SDCARD_PATH${File.separator}MMKT"
    private val APK_PATH = "$ROOT_PATH${File.separator}apk"
    private val TXT_PATH = "$ROOT_PATH${File.separator}txt"
    private val VIDEO_PATH = "$ROOT_PATH${File.separator}video"
    private val audioPath = "$ROOT_PATH${File.separator}audio"
    private val IMG_PATH = "$ROOT_PATH${File.separator}img"
    private val LOG_PATH = "$ROOT_PATH${File.separator}log"
    private val FILE_PATH = "$ROOT_PATH${File.separator}files"

    fun clearDir(path: String?) {
        FileUtils.deleteDir(path)
    }

    fun getApkPath(): String = createFile(APK_PATH)

    fun getTxtPath(): String = createFile(TXT_PATH)

    fun getVideoPath(): String = createFile(VIDEO_PATH)

    /**
     * One folder per dataId under audio; separators inside dataId create deeper folders.
     */
    fun getAudio(dataId: String): String = createFile("$audioPath${File.separator}$dataId")

    fun getImgPath(): String = createFile(IMG_PATH)

    fun getLogPath(): String = createFile(LOG_PATH)

    fun getFilePath(): String = createFile(FILE_PATH)

    fun getRootPath(): String = createFile(ROOT_PATH)

    /**
     * The mkdirs result is not checked, so the path is returned even when the folder could not be
     * created.
     */
    private fun createFile(path: String): String {
        val file = File(path)
        if (!file.exists()) file.mkdirs()
        return file.absolutePath
    }


}
