/*
 * The row moves by scrolling this view (scrollX); the children themselves never move. The content
 * is laid out across the full width, with the menus just outside it, so a positive scrollX shows
 * menus on the right and a negative one shows those on the left. onInterceptTouchEvent decides
 * when a gesture becomes a swipe. onTouchEvent then follows the finger and snaps the row open or
 * shut on release, and the two share downX, lastX and dragging.
 */
package com.zendeza.android.common_lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.zendeza.android.common_lib.R
import kotlin.math.abs

/**
 * A list row whose first child is the content and whose other children are a menu beside it (on the right,
 * or on the left with leftSwipe false): swiping the row sideways opens the menu, it stays open past half its
 * width, and a tap on the content closes it. With swipe disabled the row does not move.
 */
class SwipeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    var isSwipeEnable = true
        set(value) {
            field = value
            // Turning swiping off also closes a row that is open.
            if (!value) scrollTo(0, 0)
        }

    private val leftSwipe: Boolean
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout)
        // Assigning through the setter runs scrollTo when the XML turns swiping off; the row is
        // still at 0 then, so nothing moves.
        isSwipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true)
        leftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true)
        a.recycle()
    }

    /**
     * This is valid only after measuring: menus 80 and 120 wide give 200.
     */
    private fun menuWidth(): Int = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val content = getChildAt(0)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val h = content.measuredHeight
        val menuHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        // The menus take their own width and exactly the content's height, so every button is as
        // tall as the row.
        for (i in 1 until childCount) measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeight)
        // The row is as tall as its content, whatever the height spec asks.
        setMeasuredDimension(resolveSize(content.measuredWidth, widthMeasureSpec), h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        val content = getChildAt(0)
        content.layout(0, 0, measuredWidth, content.measuredHeight)
        // With width 400 and menus 80 and 120, leftSwipe places them at 400–480 and 480–600.
        // Otherwise they go at -80–0 and -200–-80.
        var x = if (leftSwipe) measuredWidth else 0
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            if (leftSwipe) {
                menu.layout(x, 0, x + menu.measuredWidth, menu.measuredHeight)
                x += menu.measuredWidth
            } else {
                menu.layout(x - menu.measuredWidth, 0, x, menu.measuredHeight)
                x -= menu.measuredWidth
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeEnable) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
            }
            // Only sideways movement is compared with the slop. Past it, the parent is told not to
            // intercept, and returning true takes the rest of the gesture from the children.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Intercepting this up event sends the child a cancel, so the tap that closes the row
            // does not also click the content.
            MotionEvent.ACTION_UP -> if (scrollX != 0 && isOnContent(ev.x)) {
                // a tap on the content of an open row closes it
                scrollTo(0, 0)
                return true
            }
        }
        return dragging
    }

    /**
     * With width 400 and scrollX 200 on a leftSwipe row, the content shows at x below 200. On the
     * other side, with scrollX -200, it shows at x above 200.
     */
    private fun isOnContent(x: Float): Boolean = if (leftSwipe) x < measuredWidth - scrollX else x > -scrollX

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isSwipeEnable) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = ev.x
            MotionEvent.ACTION_MOVE -> {
                val menu = menuWidth()
                // Moving the finger left raises scrollX; the clamp keeps the scroll within 0 to
                // menu, or -menu to 0.
                val x = (scrollX + (lastX - ev.x)).toInt()
                scrollTo(if (leftSwipe) x.coerceIn(0, menu) else x.coerceIn(-menu, 0), 0)
                lastX = ev.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val menu = menuWidth()
                // With menu 200, scrollX 120 opens the row and 100 closes it, since it must exceed
                // half. Integer halving makes a 201-wide menu need more than 100.
                val open = abs(scrollX) > menu / 2
                scrollTo(if (!open) 0 else if (leftSwipe) menu else -menu, 0)
                dragging = false
            }
        }
        // Returning true keeps this view receiving the gesture, including a press that no child
        // took.
        return true
    }
}
