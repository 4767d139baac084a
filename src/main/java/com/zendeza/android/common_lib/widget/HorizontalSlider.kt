/*
 * offset is the button's distance from the left edge. onDraw draws it, drags in onTouchEvent
 * change it, and setStatus(NORMAL) resets it. A drag starts only when the press lands on the
 * button. Each move clamps offset to the track and reports it to the listener, and an up or cancel
 * ends the drag with stopMove. The status changes only through setStatus; the slider never sets it
 * itself.
 */
package com.zendeza.android.common_lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zendeza.android.common_lib.R

/**
 * A track with a button that is dragged from left to right: the listener gets the button's offset while it
 * moves and is told when it is let go. The status colours the track (normal, success, fail); NORMAL puts the
 * button back at the start. A disabled slider does not move.
 */
class HorizontalSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface MoveListener {
        fun onMove(moveX: Float)

        fun stopMove()
    }

    enum class STATUS { NORMAL, SUCCESS, FAIL }

    private val button: Drawable?
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: MoveListener? = null
    private var status = STATUS.NORMAL
    private var offset = 0f
    private var downX = 0f
    private var dragging = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSlider)
        button = a.getDrawable(R.styleable.HorizontalSlider_touch_btn_drawable)
        a.recycle()
    }

    fun setOnMoveListener(l: MoveListener) {
        listener = l
    }

    fun setStatus(status: STATUS) {
        this.status = status
        // SUCCESS and FAIL leave the button where it was dropped; only NORMAL sends it home.
        if (status == STATUS.NORMAL) offset = 0f
        invalidate()
    }

    /** The button is square, as high as the view. */
    private fun buttonSize() = height.toFloat()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val r = h / 2
        paint.color = Color.parseColor("#E5E5E5")
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), h), r, r, paint)
        paint.color = when (status) {
            STATUS.NORMAL -> Color.parseColor("#8CB4FF")
            STATUS.SUCCESS -> Color.parseColor("#09AD85")
            STATUS.FAIL -> Color.parseColor("#FF6B62")
        }
        // The filled part reaches the button's right edge, so even at offset 0 a button-wide cap
        // in the status colour lies under the button.
        canvas.drawRoundRect(RectF(0f, 0f, offset + buttonSize(), h), r, r, paint)
        if (button != null) {
            button.setBounds(offset.toInt(), 0, (offset + buttonSize()).toInt(), h.toInt())
            button.draw(canvas)
        } else {
            paint.color = Color.WHITE
            // Without a drawable, a white circle stands in for the button: height 100 gives centre
            // (offset + 50, 50) and radius 40.
            canvas.drawCircle(offset + r, r, r * 0.8f, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // With offset 0 and height 100, only a press with x from 0 to 100 starts a drag.
                // Returning false for any other press means the view gets no more events of that
                // gesture.
                dragging = event.x >= offset && event.x <= offset + buttonSize()
                // downX stores where on the button the finger landed, so the button keeps that
                // grip. A press at 30 with offset 0 gives 30, and moving to 230 then gives offset
                // 200.
                downX = event.x - offset
                return dragging
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                // With width 600 and height 100 the button can travel to 500. coerceAtLeast(0)
                // keeps the range valid when the view is narrower than it is tall, since coerceIn
                // throws when its minimum exceeds its maximum.
                offset = (event.x - downX).coerceIn(0f, (width - buttonSize()).coerceAtLeast(0f))
                listener?.onMove(offset)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                listener?.stopMove()
            }
        }
        return true
    }
}
