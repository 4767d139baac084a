package com.zendeza.android.common_lib.utils

import android.content.Context

object CacheClearUtil {

    /**
     * Empties the app's internal and external cache folders; the folders themselves stay.
     */
    fun clearCache(context: Context) {
        // externalCacheDir is null when external storage is unavailable, and listOfNotNull skips
        // it.
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { FileUtils.delete(it) }
        }
    }
}
