package unnamed

import android.util.Log

/**
 * The app's log. It writes only while isDebug is on (a long press on the settings' exit button
 * turns it on).
 */
object Logger {

    private const val TAG = "Logger"

    /**
     * Off by default, so every method below drops its message until this is set.
     */
    var isDebug = false

    fun log(msg: String?) = d(TAG, msg)

    fun d(tag: String, msg: String?) {
        // A null msg is logged as the text "null", not skipped.
        if (isDebug) Log.d(tag, msg.toString())
    }

    fun debug(msg: String?) = d(TAG, msg)

    fun debug(tag: String, msg: String?) = d(tag, msg)

    fun logWithTag(tag: String, msg: String?) = d(tag, msg)

    fun info(msg: String?) {
        if (isDebug) Log.i(TAG, msg.toString())
    }

    fun verbose(msg: String?) {
        if (isDebug) Log.v(TAG, msg.toString())
    }

    fun error(msg: String?) {
        if (isDebug) Log.e(TAG, msg.toString())
    }
}
