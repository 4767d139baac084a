/*
 * Small helpers that read the app's version name, check whether the top running task belongs to
 * this app, and format a timestamp as text.
 */
package com.zendeza.android.base_lib.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date

object ExceptionUtils {

    /**
     * Returns an empty string when the context is null, the version name is missing, or the lookup
     * throws, so it never returns null despite the nullable type.
     */
    fun getAppVersionName(context: Context?): String? {
        var versionName = ""
        try {
            context?.let {
                val pm = it.packageManager
                val pi = pm.getPackageInfo(it.packageName, 0)
                versionName = pi.versionName ?: ""
                try {
                    if (versionName.isEmpty())
                        return ""
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }

        return versionName
    }

    fun isAction(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = am.getRunningTasks(1)
        if (taskList.isNotEmpty()) {
            if (taskList[0].topActivity!!.packageName == context.packageName) {
                return true
            }
        }
        return false
    }

    @SuppressLint("SimpleDateFormat")
    fun timeStamp2Date(timeStamp: Long, formats: String?): String {
        var timeStamp = timeStamp
        // A 10-digit value is taken as seconds and scaled to milliseconds, e.g. 1234567890 becomes
        // 1234567890000; any other length is used as milliseconds unchanged.
        if (timeStamp.toString().length == 10) timeStamp *= 1000
        return SimpleDateFormat(formats).format(Date(timeStamp))
    }
}
