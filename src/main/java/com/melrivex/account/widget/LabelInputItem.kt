/*
 * Builds a vertical form block with a label above a ClearEditText input. Children are created
 * first and the styled attributes are applied afterwards through the property setters, which write
 * into them. The label text is derived from both key and require, so whichever of the two is set
 * last determines the final label. User edits pass through the watcher into value and on to
 * onValueChanged. Clicks on either the block or the input go to one shared listener.
 */
package com.melrivex.account.widget

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zendeza.account.R
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.utils.textColor
import com.zendeza.android.common_lib.widget.ClearEditText
import com.melrivex.account.utils.CommonColor
import unnamed.DensityUtil2

/**
 * Label shown above an editable input field.
 */
class LabelInputItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * When true, shows the common right-arrow drawable at the end of the input, bounded to its
     * minimum size as setCompoundDrawablesRelative requires.
     */
    var choice: Boolean = false
        set(value) {
            field = value
            if (value) {
                val drawable = ResourcesCompat.getDrawable(
                    context.resources, CommonR.drawable.cm_ic_right, null
                )
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                input.setCompoundDrawablesRelative(null, null, drawable, null)
            } else {
                input.setCompoundDrawablesRelative(null, null, null, null)
            }
        }

    /**
     * Gets the text after every edit, as "" rather than null when it is empty, whether or not the
     * block is enabled.
     */
    var onValueChanged: ((value: String?) -> Unit)? = null

    private lateinit var label: TextView
    private lateinit var input: ClearEditText;

    /**
     * Rebuilds the label from the current key. When true it reads "* key" with only the asterisk
     * coloured by CommonColor.errColor; otherwise it reads just key.
     */
    var require = true
        set(value) {
            field = value
            label.setText(
                if (value) SpanStringUtils.setTextColor(
                    "* " + key, "*", Color.parseColor(CommonColor.errColor)
                ) else key
            )
        }

    /**
     * During init this runs while require still holds its default true, so the label briefly gains
     * the asterisk. The following assignment to require rebuilds the label to match the requires
     * attribute.
     */
    var key: String = ""
        set(value) {
            field = value
            label.txtNotNull(if (require) SpanStringUtils.setTextColor("* " + key, "*", Color.parseColor(CommonColor.errColor)) else value)
        }

    /**
     * Reads return "" for null. The write is skipped when the input already shows the same text,
     * so the watcher's assignment does not loop.
     */
    var value: String? = ""
        get() = field ?: ""
        set(v) {
            field = v
            input.apply {
                val text = this.text
                val s = text?.toString() ?: ""
                if (v != s) {
                    this.txtNotNull(field)
                }
            }
        }

    var hints: String = ""
        set(value) {
            field = value
            input.hint = value
        }

    /**
     * Only toggles focusability: a non-editable input cannot take keyboard focus, but it can still
     * be clicked.
     */
    var editable: Boolean = true
        set(value) {
            field = value
            input.isFocusable = value
            input.isFocusableInTouchMode = field
        }

    /**
     * Replaces all input filters with one LengthFilter; the default is 200 characters.
     */
    var maxLength = 200
        set(value) {
            field = value
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field))
        }

    init {
        isClickable = true
        isFocusable = true
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        val dp10 = DensityUtil2.dp2px(context, 10f)
        val dp5 = dp10 / 2
        setPadding(dp10, dp5, dp10, dp5)
        label = TextView(context).apply {
            textColor(CommonR.color.baseContentColor)
            setPadding(dp5, 0, dp5, 0)
            textSize = 12f
        }

        input = ClearEditText(context).apply {
            textColor(CommonR.color.baseDescriptionColor)
            textSize = 12f
            minimumHeight = DensityUtil2.dp2px(context, 40f)
            setBackgroundResource(R.drawable.u_round5_outline_gray_bg)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp5, 0, dp5, 0)
        }

        // A 10 dp bottom margin separates the label from the input.
        var params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, dp10)


        addView(label, params)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Read only now because every setter below writes into label or input.
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.LabelInputItem)
        key = obtainStyledAttributes.getString(R.styleable.LabelInputItem_labels) ?: ""
        value = obtainStyledAttributes.getString(R.styleable.LabelInputItem_contents) ?: ""
        hints = obtainStyledAttributes.getString(R.styleable.LabelInputItem_hints) ?: ""
        require = obtainStyledAttributes.getBoolean(R.styleable.LabelInputItem_requires, false)
        choice = obtainStyledAttributes.getBoolean(R.styleable.LabelInputItem_choice, false)
        editable = obtainStyledAttributes.getBoolean(R.styleable.LabelInputItem_editable, true)
        maxLength = obtainStyledAttributes.getInteger(R.styleable.LabelInputItem_maxLength, 200)
        obtainStyledAttributes.recycle()

        minimumHeight = DensityUtil2.dp2px(context, 50f)

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Stores the text and forwards it unchanged, including the empty string.
            override fun afterTextChanged(s: Editable?) {
                value = s?.toString() ?: ""
                onValueChanged?.invoke(s?.toString() ?: "")
            }
        })

    }

    /**
     * Maps enabled onto editable instead of disabling the input, so the input keeps its normal
     * appearance and only loses focusability.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editable = enabled
    }


    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }

    /**
     * Also installs the listener on the input, so that taps handled by the input reach the same
     * listener as taps on the block.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        input.setOnClickListener(l)

    }
}
