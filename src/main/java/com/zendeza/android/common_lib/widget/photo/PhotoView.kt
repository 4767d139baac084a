/*
 * Shows a picture that can be zoomed and panned by changing one Matrix, photoMatrix, which every
 * path applies through setImageMatrix. fit() resets the matrix to the centred, whole-picture view.
 * It runs whenever a drawable is set or the frame changes, so a new image or a new size discards
 * any zoom or pan. After that, pinch steps post scales about the focus point, and one-finger drags
 * post translations onto the same matrix. scale counts zoom relative to the fitted size, which is
 * what keeps the pinch between 1x and 4x of the fit.
 */
package com.zendeza.android.common_lib.widget.photo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view for looking at a picture: it starts fitted to the view, can be zoomed with two fingers
 * (1x to 4x) and moved with one.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val photoMatrix = Matrix()
    private var scale = 1f
    /**
     * lastX and lastY hold the last drag position. DOWN, MOVE and POINTER_UP all update it.
     */
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The wanted total zoom is clamped first, then turned back into a step factor. For
            // example, scale 3 with scaleFactor 2 gives 6, clamped to 4, so the factor is 4/3 and
            // scale becomes 4. At scale 1 a pinch-in of 0.5 clamps to 1, so the factor is 1 and
            // nothing changes.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            photoMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            setImageMatrix(photoMatrix)
            return true
        }
    })

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        // Refitting only on a real change keeps zoom and pan through layout passes that leave the
        // size the same.
        if (changed) fit()
        return changed
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        // A drawable set before layout leaves fit() returning early on zero size. The later
        // setFrame then fits it.
        fit()
    }

    /** Fits the whole picture in the view, centred. */
    private fun fit() {
        val d = drawable ?: return
        // This avoids dividing by zero. It also skips drawables with no intrinsic size, which
        // report -1.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        scaleType = ScaleType.MATRIX
        // Taking the smaller ratio makes the whole picture fit. In a 1080x1920 view a 2000x1000
        // image gets s = min(0.54, 1.92) = 0.54, which is 1080x540. It is then moved (0, 690) to
        // centre it vertically.
        val s = minOf(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        photoMatrix.setScale(s, s)
        photoMatrix.postTranslate((width - d.intrinsicWidth * s) / 2, (height - d.intrinsicHeight * s) / 2)
        scale = 1f
        setImageMatrix(photoMatrix)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // Drags are applied only with one finger and no pinch running, so a pinch never also
            // pans.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                photoMatrix.postTranslate(event.x - lastX, event.y - lastY)
                setImageMatrix(photoMatrix)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the anchor moves to a finger that stays down, so the next
                // drag step does not jump. If pointer 0 lifted, pointer 1 is used, otherwise
                // pointer 0.
                lastX = event.getX(if (event.actionIndex == 0) 1 else 0)
                lastY = event.getY(if (event.actionIndex == 0) 1 else 0)
            }
        }
        // Consuming every event, including DOWN, keeps the rest of the gesture coming to this
        // view.
        return true
    }
}
