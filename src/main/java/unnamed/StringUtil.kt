/*
 * Null-safe emptiness check: true for a null or empty string.
 */
package unnamed

object StringUtil {

    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
