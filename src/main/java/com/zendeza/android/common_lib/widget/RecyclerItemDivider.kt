/*
 * getItemOffsets reserves a gap after each item, and onDraw paints the drawable into that gap for
 * each child on screen; both use the same size, so they must change together. The last item gets a
 * gap too. If the drawable can't be loaded, both return without doing anything.
 */
package com.zendeza.android.common_lib.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a drawable between the items of a list: under each item (LinearLayout.VERTICAL lists) or right of
 * each item (LinearLayout.HORIZONTAL lists), as thick as the drawable's intrinsic size.
 */
class RecyclerItemDivider(context: Context, private val orientation: Int, @DrawableRes drawableId: Int) :
    RecyclerView.ItemDecoration() {

    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        // Drawables with no intrinsic size report -1, so the coercion to 0 leaves no gap and
        // nothing visible.
        if (orientation == LinearLayout.HORIZONTAL) outRect.set(0, 0, d.intrinsicWidth.coerceAtLeast(0), 0)
        else outRect.set(0, 0, 0, d.intrinsicHeight.coerceAtLeast(0))
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayout.HORIZONTAL) {
                // The bounds follow the child's own edges, so the divider is exactly as tall, or
                // as wide, as the item it follows.
                d.setBounds(child.right, child.top, child.right + d.intrinsicWidth.coerceAtLeast(0), child.bottom)
            } else {
                d.setBounds(child.left, child.bottom, child.right, child.bottom + d.intrinsicHeight.coerceAtLeast(0))
            }
            d.draw(c)
        }
    }
}
