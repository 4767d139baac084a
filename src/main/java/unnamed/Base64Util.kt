package unnamed

import android.util.Base64

/**
 * Base64.DEFAULT accepts line breaks, and bad input throws IllegalArgumentException.
 */
object Base64Util {

    /** Decodes Base64 text; null decodes to no bytes. */
    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
