/*
 * Draws a single form row: a "* " required marker, a label showing `key`, and a right-hand text
 * that fills the remaining width and shows `value`. The XML attributes title, label, required and
 * arrows seed these in `init`. `binData` or `bindTimePicker` turns a tap on the right text into a
 * choice list or a date dialog. Either one writes the choice into `value` and reports it through
 * `callBack`. `modify` recolours both texts to the error colour.
 */
package com.melrivex.account.widget

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.zendeza.account.R.styleable
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.show
import com.zendeza.android.common_lib.utils.textColor
import java.util.Calendar
import unnamed.DensityUtil2

/**
 * The property initialisers above `init` run before it, so the colour fields are set before the
 * views use them. The lateinit views exist only once `init` has assigned them.
 */
class LabelItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the chosen list position, or 0 after a date pick, so a date pick and the first list
     * entry look the same.
     */
    var callBack: ((Int) -> Unit)? = null
    private lateinit var right: TextView
    private lateinit var left: TextView
    private lateinit var tvRequre: TextView
    var require: Boolean = false
        set(value) {
            field = value
            tvRequre.show(value)
        }

    var rightShow: Boolean = false
        set(value) {
            field = value
            if (value) {
                val icon = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.cm_ic_right,
                    null
                )
                icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                this.right.setCompoundDrawablesRelative(null, null, icon, null)
            } else {
                this.right.setCompoundDrawablesRelative(null, null, null, null)
            }
        }

    private var pop: PopupWindow? = null
    private var titleColor = R.color.baseTitleColor
    private var contentColor = R.color.baseContentColor

    var key = ""
        set(value) {
            field = value
            left.text = value
        }
    /**
     * Reading this never yields null. A null or changed value is pushed to the right text only
     * when it differs from the text already shown, which skips redundant text updates.
     */
    var value: String? = ""
        set(v) {
            field = v
            if (v != right.text?.toString()?:"") {
                right.txtNotNull(field)
            }
        }
        get() = field ?: ""

    private fun showPicker() {
        val cur = Calendar.getInstance()
        // The dialog opens on today's date. Its month is zero-based, so month index 2 with day 5
        // is stored as "-3-5" after the year, with no zero padding.
        val picker = DatePickerDialog(
            context,
            { _, year, month, day ->
                this.value = "$year-${month + 1}-$day"
                callBack?.invoke(0)
            },
            cur.get(Calendar.YEAR),
            cur.get(Calendar.MONTH),
            cur.get(Calendar.DAY_OF_MONTH)
        )
        picker.show()
        // The buttons are looked up only after `show()`, since the dialog creates them there. The
        // safe call covers a missing button.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setTextColor(Color.parseColor(CommonColor.blueColor))
        picker.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setTextColor(Color.parseColor(CommonColor.successColor))
    }

    var checkDataPos: Int? = null
        private set

    private fun <T : BaseChoiceObj> showPop(lst: List<T>) {
        // Cleared on each opening so a position from an earlier popup is not reported before a new
        // pick.
        checkDataPos = null
        pop = PopListUtils.showSinglePop(context, key, lst,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, popWindow: PopupWindow) {
                    popWindow.dismiss()
                    checkDataPos = pos
                    // The callback runs before `value` changes, so during the callback `value`
                    // still holds the previous choice.
                    callBack?.invoke(pos)
                    value = lst[pos].nameStr
                }
            })
        // -1 is the MATCH_PARENT layout value. The list drops below this row.
        pop?.height = -1
        pop?.showAsDropDown(this)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disables the right text too, because it carries its own click listener.
        right.isEnabled = enabled
    }

    var modify = false
        @SuppressLint("ResourceAsColor")
        set(isModify) {
            field = isModify
            titleColor = if (isModify) R.color.baseErrorColor else R.color.baseTitleColor
            contentColor = if (isModify) R.color.baseErrorColor else R.color.baseContentColor
            left.setTextColor(context.resources.getColor(titleColor))
            right.setTextColor(context.resources.getColor(contentColor))
        }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Also goes on the right text, because that child consumes its own taps. Calling this
        // after `binData` or `bindTimePicker` replaces their listener, and calling those later
        // replaces this one.
        right.setOnClickListener(l)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
    }

    fun <T : BaseChoiceObj> binData(lst: List<T>) {
        right.setOnClickListener {
            showPop(lst)
        }
    }

    fun bindTimePicker() {
        right.setOnClickListener {
            showPicker()
        }
    }

    init {
        isClickable = true
        isFocusable = true
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        val spaceHor = DensityUtil2.dp2px(context, 12f)
        // 12dp horizontally and half that vertically.
        val spaceVer = spaceHor / 2
        setPadding(spaceHor, spaceVer, spaceHor, spaceVer)
        left = TextView(context).apply {
            textColor(titleColor)
            textSize = 12f
        }
        tvRequre = TextView(context).apply {
            textColor(R.color.baseErrorColor)
            textSize = 16f
            text = "* "
        }
        right = TextView(context).apply {
            textColor(contentColor)
            textSize = 12f
            height = DensityUtil2.dp2px(context, 40f)
            gravity = android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL
        }
        addView(tvRequre)
        addView(left)
        // Zero width with weight 1 makes the value take all space left after the marker and label.
        addView(right, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            this.weight = 1f
        })
        right.compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.space10)
        val array = context.obtainStyledAttributes(attrs, styleable.LabelItem)
        key = array.getString(styleable.LabelItem_title) ?: ""
        value = array.getString(styleable.LabelItem_label) ?: ""
        require = array.getBoolean(styleable.LabelItem_required, false)
        // The arrow icon is on unless the attribute turns it off.
        rightShow = array.getBoolean(styleable.LabelItem_arrows, true)
        array.recycle()
        setBackgroundResource(R.drawable.cm_one_line_bottom_bg)
        minimumHeight = DensityUtil2.dp2px(context, 50f)
        // Shown whenever `value` is empty.
        right.hint = "-"
    }
}
