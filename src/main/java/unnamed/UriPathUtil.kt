package unnamed

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.utils.PictureFileUtils
import com.zendeza.android.common_lib.utils.DirManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UriPathUtil {

    /** The file path behind a picked document's Uri; null for a null Uri. */
    fun getPath(context: Context, uri: Uri?): String? = uri?.let { PictureFileUtils.getPath(context, it) }

    /**
     * A new empty, uniquely named JPEG file in the app's picture folder, for the camera to write.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // The time is kept to the second, and two files made in the same second differ only by
        // createTempFile's random part.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // createTempFile makes an empty file with a unique name. It throws IOException when the
        // folder is missing or not writable.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", File(DirManager.getImgPath()))
    }
}
