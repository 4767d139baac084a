/*
 * Sets a TextView's text and tints it according to an inline marker: /# means success, /% means
 * error and /$ means warning.
 */
package com.melrivex.class_schedule.ktx

import android.graphics.Color
import android.widget.TextView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.ktx.txtNotNull

/**
 * The first matching marker wins and only it is stripped, so "A/#B/%" shows "AB/%" in the success
 * colour; unmarked or null text keeps its current colour.
 */
fun TextView.txtColor(txt: String?) {
    when {
        txt?.contains("/#") == true -> {
            txtNotNull(txt.replace("/#", ""))
            setTextColor(Color.parseColor(CommonColor.successColor))
        }
        txt?.contains("/%") == true -> {
            txtNotNull(txt.replace("/%", ""))
            setTextColor(Color.parseColor(CommonColor.errColor))
        }
        txt?.contains("/$") == true -> {
            txtNotNull(txt.replace("/$", ""))
            setTextColor(Color.parseColor(CommonColor.warnColor))
        }
        else -> txtNotNull(txt)
    }
}
