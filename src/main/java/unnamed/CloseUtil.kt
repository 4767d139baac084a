package unnamed

import com.luck.picture.lib.utils.PictureFileUtils
import java.io.Closeable

object CloseUtil {

    /** Closes quietly; null is ignored. */
    fun close(closeable: Closeable?) = PictureFileUtils.close(closeable)
}
