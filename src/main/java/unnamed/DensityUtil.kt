package unnamed

import android.content.Context

/** dp to pixels, and the screen size in pixels. */
object DensityUtil {
    /**
     * Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Not rounded.
     */
    @JvmStatic
    fun dipToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    /** [width, height] of the screen in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }
}
