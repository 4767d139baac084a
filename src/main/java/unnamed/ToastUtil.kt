package unnamed

import androidx.annotation.StringRes

/** Short toast of a string resource (see [ToastUtils]). */
object ToastUtil {
    /**
     * The resource is read through the application instance. Before that exists, nothing is shown.
     */
    @JvmStatic
    fun show(@StringRes res: Int) = ToastUtils.show(res)
}
