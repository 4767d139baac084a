/*
 * Builds a horizontal form row: a red "* " marker, a key label and an EditText that fills the
 * remaining width. The child views are created in init before the styled attributes are read,
 * because each attribute is applied through a property setter that writes into those views. Edits
 * flow from the EditText's watcher into value and then to onValueChanged. Assigning value from
 * code writes to the EditText only when the text differs. The modify flag recolours the label and
 * input text at runtime.
 */
package com.melrivex.account.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.utils.textColor
import unnamed.DensityUtil2

/**
 * Row with a required marker, a key label and an editable value.
 */
class InputItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * When true, puts the common right-arrow drawable at the end of the EditText; setBounds is
     * needed because setCompoundDrawablesRelative draws with the bounds the drawable already has.
     */
    var rightShow = false
        set(value) {
            field = value
            if (value) {
                val drawable = ResourcesCompat.getDrawable(
                    context.resources, CommonR.drawable.cm_ic_right, null
                )
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                right.setCompoundDrawablesRelative(null, null, drawable, null)
            } else {
                right.setCompoundDrawablesRelative(null, null, null, null)
            }
        }

    /**
     * Receives the text after each edit, or null once the field is empty; it is not called while
     * the row is disabled.
     */
    var onValueChanged: ((value: String?) -> Unit)? = null

    /**
     * Colour resource IDs rather than resolved colours; modify swaps them and resolves them
     * through getColor.
     */
    private var titleColor = CommonR.color.baseTitleColor;
    private lateinit var left: TextView
    private lateinit var tvRequre: TextView
    private lateinit var right: EditText;
    private var contentColor: Int = CommonR.color.baseContentColor

    /**
     * Shows or hides the "* " marker. The field starts true, but init overwrites it from the
     * require attribute, which defaults to false.
     */
    var require = true
        set(value) {
            field = value
            tvRequre.show(value)
        }

    var key: String = ""
        set(value) {
            field = value
            left.text = value
        }

    /**
     * Reads return "" instead of null. The setter skips the write when the EditText already holds
     * the same text, so the watcher's own assignment does not rewrite the field.
     */
    var value: String? = ""
        get() = field ?: ""
        set(v) {
            field = v
            val text = right.text
            val s = text?.toString() ?: ""
            if (v != s) {
                right.txtNotNull(field)
            }
        }

    /**
     * Replaces the whole filter array with one LengthFilter, dropping any other filter; e.g. 20
     * caps typed or pasted text at 20 characters.
     */
    var maxInput = 200
        set(value) {
            field = value
            right.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field))
        }

    init {
        isClickable = true
        isFocusable = true
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val dp10 = DensityUtil2.dp2px(context, 10f)
        val dp5 = dp10 / 2
        setPadding(dp10, dp5, dp10, dp5)
        left = TextView(context).apply {
            textColor(titleColor)
            textSize = 12f
        }

        tvRequre = TextView(context).apply {
            textColor(CommonR.color.baseErrorColor)
            textSize = 16f
            text = "* "
        }

        right = EditText(context).apply {
            textColor(contentColor)
            textSize = 12f
            minimumHeight = DensityUtil2.dp2px(context, 40f)
            setBackgroundResource(R.drawable.u_white_bg)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        addView(tvRequre)
        addView(left)
        // Width 0 with weight 1 (height -2 is WRAP_CONTENT) gives the EditText all the space left
        // after the marker and label.
        val layoutParams = LayoutParams(0, -2)
        layoutParams.weight = 1F
        addView(right, layoutParams)

        right.compoundDrawablePadding = context.resources
            .getDimensionPixelOffset(CommonR.dimen.space10)

        // Read only after every child exists, since the setters below touch tvRequre, left and
        // right.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.InputItem)
        key = obtainStyledAttributes.getString(R.styleable.InputItem_key) ?: ""
        value = obtainStyledAttributes.getString(R.styleable.InputItem_value) ?: ""
        require = obtainStyledAttributes.getBoolean(R.styleable.InputItem_require, false)
        rightShow = obtainStyledAttributes.getBoolean(R.styleable.InputItem_arrow, false)
        maxInput = obtainStyledAttributes.getInteger(R.styleable.InputItem_maxInput, 200)
        obtainStyledAttributes.recycle()

        setBackgroundResource(CommonR.drawable.cm_one_line_bottom_bg)

        minimumHeight = DensityUtil2.dp2px(context, 50f)
        right.hint = "-"

        right.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Mirrors the text into value, then reports it with empty turned into null, and only
            // while the row is enabled.
            override fun afterTextChanged(s: Editable?) {
                value = s?.toString() ?: ""
                if (isEnabled) {
                    onValueChanged?.invoke(
                        if (s?.toString()?.isEmpty() == false) {
                            s?.toString()
                        } else {
                            null
                        }
                    )
                }
            }
        })

    }

    /**
     * The EditText follows the row's state, so a disabled row cannot be edited and sends no
     * callbacks.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        right.isEnabled = enabled
    }

    /**
     * True paints both the label and the input text with the error colour, and false restores the
     * title and content colours.
     */
    var modify = false
        @SuppressLint("ResourceAsColor")
        set(isModify) {
            field = isModify
            titleColor = if (isModify) CommonR.color.baseErrorColor else CommonR.color.baseTitleColor;
            contentColor = if (isModify) CommonR.color.baseErrorColor else CommonR.color.baseContentColor
            left.setTextColor(context.resources.getColor(titleColor))
            right.setTextColor(context.resources.getColor(contentColor))
        }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }
}
