/*
 * The clear icon sits in the end slot of the relative compound drawables. updateClearIcon shows or
 * hides it after every focus change and every edit, and keeps the start, top and bottom drawables
 * as they are. onTouchEvent treats a finger lifted over that icon as a request to clear the text.
 * Any other touch goes to the normal edit-text handling.
 */
package com.zendeza.android.common_lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zendeza.android.common_lib.R

/**
 * An edit text with a clear icon at its end while it has focus and text; touching the icon empties it.
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /**
     * Bounds are set once here because setCompoundDrawablesRelative draws a drawable with the
     * bounds it already has; without them the icon would have zero size.
     */
    private val clearIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.cm_icon_input_del)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        // If a user of this view later calls setOnFocusChangeListener, that replaces this
        // listener, and the icon then stops following focus.
        setOnFocusChangeListener { _, _ -> updateClearIcon() }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
        })
    }

    private fun updateClearIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The identity check means only this view's own icon can clear the text. The band runs
        // from the start of the end drawable to the inner edge of the end padding: with width 500,
        // totalPaddingEnd 80 and paddingEnd 20, x from 420 to 480 counts.
        val icon = compoundDrawablesRelative[2]
        if (icon != null && icon === clearIcon && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd && event.x <= width - paddingEnd
        ) {
            // The empty text fires afterTextChanged, which hides the icon again; returning true
            // keeps the up event from also moving the cursor.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
