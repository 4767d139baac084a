/*
 * Builds a one-row form field from a label TextView followed by a ClearEditText, both created in
 * init and then configured from the LabelInputItem XML attributes. Each property setter pushes its
 * value straight into one of the two child views. A TextWatcher copies every text change back into
 * value and then notifies onValueChanged.
 */
package com.melrivex.class_schedule.widget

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
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.textColor
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.melrivex.class_schedule.R.styleable
import unnamed.DensityUtil

class LabelInputItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private var label: TextView
    var input: ClearEditText

    var onValueChanged:((String) -> Unit)? = null


    var require: Boolean = true
        set(value) {
            field = value
            label.text = if (require) SpanStringUtils.setTextColor(
                "* $key", "*", Color.parseColor(
                    CommonColor.errColor
                )
            ) else key
        }

    var key: String = ""
        set(value) {
            field = value
            // Reads require at the moment key is set; in init, key is applied before require, so
            // labels=Name with requires=false first yields "* Name", and then the require setter
            // redraws it as "Name".
            val text = if(require) SpanStringUtils.setTextColor("* $key","*", Color.parseColor(CommonColor.errColor))else value
            label.txtNotNull(text)
        }

    var choice:Boolean = false
        set(value) {
            field = value
            if(field){
                // setCompoundDrawablesRelative draws with the drawable's current bounds, so bounds
                // are set from its minimum size; without them the drawable would have zero size.
                val right = ResourcesCompat.getDrawable(context.resources,R.drawable.cm_ic_right, null)
                right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
                input.setCompoundDrawablesRelative(null, null, right, null)
            }else{
                input.setCompoundDrawablesRelative(null, null, null, null)
            }
        }
    var value: String? = ""
        get() {
            return field ?: ""
        }
        set(v) {
            field = v
            val value = input.text?.toString() ?: ""
            // Writes only when the text differs; afterTextChanged assigns the text just typed, so
            // this check is equal and the input is not rewritten from inside its own watcher.
            if (field != value) {
                input.txtNotNull(field)
            }
        }

    var hints:String = ""
        set(value) {
            field = value
            input.hint = value
        }

    var editable:Boolean = true
        set(value) {
            field = value
            // Only focusability changes, so a non-editable input can still receive clicks.
            input.isFocusable = editable
            input.isFocusableInTouchMode = editable
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The input's own enabled state is left unchanged; enabling the row only maps to editable.
        editable = enabled
    }

    //最大字符数
    var maxLength:Int = 200
        set(value) {
            field = value
            // Replaces the input's whole filter array with this single length filter.
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Also set on input, which spans the width the label leaves and would otherwise take taps
        // on most of the row.
        input.setOnClickListener(l)
    }


    /**
     * Runs after the property initializers above, which set backing fields without calling
     * setters, so label and input can stay unassigned until here.
     */
    init {
        isClickable = true
        isFocusable = true
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val dp10 = DensityUtil.dp2px(context, 10f)
        // This is the integer half of dp10; for example, if dp2px returns 27, dp5 is 13.
        val dp5 = dp10 / 2
        setPadding(dp10, dp5, dp10, dp5)
        label = TextView(context).apply {
            textColor(R.color.baseContentColor)
            setPadding(dp5, 0, dp5, 0)
            setTextSize(12f)

        }
        input = ClearEditText(context).apply {
            compoundDrawablePadding = dp5
            textColor(R.color.baseDescriptionColor)
            textSize = 12f
            minimumHeight = DensityUtil.dp2px(context, 40f)
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setBackgroundColor(Color.WHITE)
            isSingleLine = true
            setPadding(dp5, 0, dp5, 0)
        }

        addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(input, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // Attributes pass through the setters in this order, so the require setter builds the
        // final label from an already set key. Defaults are not required, not a choice, editable
        // and 200 characters.
        context.obtainStyledAttributes(attrs,styleable.LabelInputItem).apply {
            key = getString(styleable.LabelInputItem_labels)?:""
            value = getString(styleable.LabelInputItem_contents)?:""
            hints = getString(styleable.LabelInputItem_hints)?:""
            require = getBoolean(styleable.LabelInputItem_requires,false)
            choice = getBoolean(styleable.LabelInputItem_choice,false)
            editable = getBoolean(styleable.LabelInputItem_editable,true)
            maxLength = getInteger(styleable.LabelInputItem_maxLength,200)
        }.recycle()
        minimumHeight = DensityUtil.dp2px(context, 50f)
        setBackgroundResource(R.drawable.cm_one_line_bottom_bg)
        // Added after the attributes are applied, so the XML contents value never reaches
        // onValueChanged.
        input.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // value is updated before the callback runs, so it already matches the text the
                // callback receives.
                value = s?.toString()?:""
                onValueChanged?.invoke(s?.toString()?:"")
            }

        })
    }
}
