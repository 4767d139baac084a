package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.zendeza.android.common_lib.base.MyApplication

/**
 * Small values kept across starts (token, its expiry, account, agreement version, campus...), in
 * the application's SharedPreferences. A missing String reads as null (getString) or "" (getStr),
 * a missing number as -1.
 */
class CacheManager private constructor() {

    /**
     * getSharedPreferences hands back the same instance for a name within a process. This throws
     * if MyApplication.instance is still null.
     */
    private val sp: SharedPreferences
        get() = MyApplication.instance!!.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /**
     * Stores the value under its own type (String, Int, Long, Boolean, Float); a null removes the
     * key, and any other value is stored as its JSON text.
     */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            // After a remove, getString gives null and getLong or getInt give -1.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, com.zendeza.android.common_lib.utils.GsonUtil.toJson(value))
        }
        // apply writes to disk in the background, and reads in this process see the value at once.
        editor.apply()
    }

    fun getString(key: String): String? = sp.getString(key, null)

    fun putString(key: String, value: String?) = put(key, value)

    fun getStr(key: String): String = getString(key) ?: ""

    fun putStr(key: String, value: String) = put(key, value)

    /**
     * A stored -1 cannot be told apart from a missing key. Reading a key stored as another type
     * throws ClassCastException.
     */
    fun getLong(key: String): Long = sp.getLong(key, -1L)

    fun putLong(key: String, value: Long) = put(key, value)

    /**
     * A stored -1 reads the same as a missing key.
     */
    fun getInt(key: String): Int = sp.getInt(key, -1)

    fun putInt(key: String, value: Int) = put(key, value)

    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance(): CacheManager = instance
    }
}
