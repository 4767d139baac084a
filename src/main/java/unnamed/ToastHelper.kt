package unnamed

/** Short toast of a text (see [ToastUtils]). */
object ToastHelper {
    /**
     * Null or empty text shows nothing, and any thread may call this.
     */
    @JvmStatic
    fun show(msg: String?) = ToastUtils.show(msg)
}
