package unnamed

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image (url or file path, uri, or drawable resource) into an ImageView with Glide. */
object ImageLoader {
    @JvmStatic
    fun load(context: Context, view: ImageView, path: String?) {
        // Glide ties this load to the lifecycle of the context passed, so a finished activity's
        // load stops with it.
        Glide.with(context).load(path).into(view)
    }

    @JvmStatic
    fun load(context: Context, uri: Uri, view: ImageView) {
        Glide.with(context).load(uri).into(view)
    }

    @JvmStatic
    fun load(context: Context, resId: Int, view: ImageView) {
        Glide.with(context).load(resId).into(view)
    }
}
