package unnamed

import android.content.Context

/** dp to pixels (see [DensityUtil]). */
object DensityUtil2 {
    /**
     * Rounds to the nearest pixel, the same as DensityUtil.dp2px.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = DensityUtil.dp2px(context, dp)
}
