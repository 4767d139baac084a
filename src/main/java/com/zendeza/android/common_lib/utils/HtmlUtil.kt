package com.zendeza.android.common_lib.utils

import android.text.Html
import android.widget.TextView

object HtmlUtil {

    /**
     * Shows the HTML as styled text.
     */
    fun setHtmlText(html: String, tv: TextView) {
        // The fromHtml overload with flags needs API 24 or later.
        tv.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }
}

/**
 * A null text clears the view.
 */
fun String?.setHtmlText(tv: TextView) = HtmlUtil.setHtmlText(this ?: "", tv)
