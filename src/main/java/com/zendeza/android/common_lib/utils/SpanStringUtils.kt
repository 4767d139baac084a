/*
 * Builds SpannableString copies of plain or already styled text, with color, background, size,
 * strikethrough or underline spans placed over the first match of a keyword, or over the whole
 * trimmed text of a TextView. The helpers share no state. Each one finds the keyword with indexOf,
 * wraps the input in a new SpannableString, attaches spans with SPAN_EXCLUSIVE_EXCLUSIVE so text
 * inserted at either edge does not pick up the style, and returns the copy. When Color.parseColor
 * or setSpan throws, the exception is printed and the caller gets the copy as styled so far.
 */
package com.zendeza.android.common_lib.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.annotation.ColorInt

object SpanStringUtils {

    /**
     * 同时设置文字颜色和大小
     * @param all  整段文字
     * @param value 整段文字中需要改变颜色的文字
     * @param color 文字颜色
     * @param size 相对字体大小
     * @return SpannableString 返回修改后的文字
     */
    fun setColorSizeText(
        all: String,
        value: String,
        color: String,
        size: Float
    ): SpannableString {
        // Only the first match is styled. For all "a1a1" and value "1" the span covers index 1 to
        // 2. A missing value gives start -1, so setSpan throws and the catch returns the copy with
        // no spans.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            // The size is relative to the TextView's current text size, so 1.5f draws the keyword
            // at 150%.
            val sizeSp = RelativeSizeSpan(size) //字体的大小
            // parseColor throws IllegalArgumentException for a string it cannot read. This happens
            // before any span is set, so a bad color returns text with no spans.
            val colorSp = ForegroundColorSpan(Color.parseColor(color)) // 设置颜色
            spannableString.setSpan(sizeSp, start, start + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Copying a SpannableString keeps its spans, so this second copy carries the size span
            // plus the color span added next. The first copy is returned only when the color span
            // cannot be set.
            val spannableStringSecond = SpannableString(spannableString)
            spannableStringSecond.setSpan(colorSp, start, start + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableStringSecond
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置文字背景颜色
     * @param all  整段文字
     * @param value 整段文字中需要改变颜色的文字
     * @param color 文字背景颜色
     * @return SpannableString 返回修改后的文字
     */
    fun setTextBackGroundColor(all: String, value: String, color: String): SpannableString {
        // A missing value or an unreadable color string sends control to the catch, which returns
        // the copy without a background span.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                BackgroundColorSpan(Color.parseColor(color)),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置背景颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }


    /**
     * 设置文字背景颜色
     * @param all  整段文字
     * @param value 整段文字中需要改变颜色的文字
     * @param color 文字背景颜色
     * @return SpannableString 返回修改后的文字
     */
    fun setTextBackGroundColor(all: String, value: String, @ColorInt color: Int): SpannableString {
        // The color is already an ARGB int, so only a missing keyword, through setSpan getting -1,
        // can reach the catch here.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                BackgroundColorSpan(color),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置背景颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置文字颜色
     */
    fun setTextColor(all: CharSequence, value: String, color: String): SpannableString {
        // indexOf compares characters only. If all carries spans, SpannableString(all) copies
        // them, so the new color is added on top of them.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(color)),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }


    /**
     * 设置文字颜色
     */
    fun setTextColor(all: CharSequence, value: String, @ColorInt color: Int): SpannableString {
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        // Only this overload returns early for a missing keyword rather than letting setSpan
        // throw, so nothing is printed for that case.
        if (start < 0) {
            return spannableString
        }
        try {
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     *
     * 文字加删除线
     */
    fun setTextDeleteLine(all: String, value: String): SpannableString {
        // Same first-match rule as above: a missing value leaves the returned copy without a
        // strikethrough.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                StrikethroughSpan(),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置文字的大小
     */
    fun setTextSize(all: String, value: String, size: Float): SpannableString {
        // The size is a multiplier of the view's text size, such as 0.8f for 80%.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                RelativeSizeSpan(size),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置下划线
     */

    fun setTextUnderLine(all: String, value: String): SpannableString {
        // Only the first match is underlined. A missing value prints the exception and returns
        // plain text.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                UnderlineSpan(),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置字体的大小
     */
    fun setTextSize(tv: TextView, size: Float): SpannableString {
        // toString drops any spans already on the TextView's text. The TextView itself is not
        // changed; the caller must set the returned value on it.
        val str = tv.text.toString()
        var left = 0
        var right = str.length - 1
        // The flag splits the loop into two phases. First left moves past leading blanks. Once a
        // non-blank is found, right moves back over trailing blanks until a non-blank stops the
        // loop.
        var bothTrim = false
        // 去掉首尾的空白字符
        while (left <= right) {
            if (!bothTrim) {
                val test = str[left]
                // Any character with a code at or below the space character counts as blank, which
                // includes control characters such as '\n'. For "  ab \n" the loop ends with left
                // 2 and right 3.
                if (test.toInt() <= ' '.toInt()) {
                    left++
                } else {
                    bothTrim = true
                }
            } else {
                val test = str[right]
                if (test.toInt() <= ' '.toInt()) {
                    right--
                } else {
                    break
                }
            }
        }

        // right is inclusive, hence the +1. For empty or all-blank text, left ends one past right,
        // so the range is empty and an empty string results.
        val strEffect = str.subSequence(left, right + 1).toString()
        val spannableString = SpannableString(strEffect)//有效长度
        try {
            // The span covers the whole trimmed text rather than a keyword.
            spannableString.setSpan(
                RelativeSizeSpan(size),
                0,
                strEffect.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * @param all  整段文字
     * @param value 整段文字中需要改变颜色的文字
     * @param color 文字颜色
     * @return SpannableString 返回修改后的文字
     */
    fun setColorSizeText(
        all: SpannableString,
        value: String,
        color: String,
        size: Float
    ): SpannableString {
        // The search runs on the plain string form. Spans already in all survive the copy on the
        // next line, so the new size and color stack on top of earlier styling.
        val tempStr = all.toString()
        val start = tempStr.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            val sizeSp = RelativeSizeSpan(size) //字体的大小
            val colorSp = ForegroundColorSpan(Color.parseColor(color)) // 设置颜色
            spannableString.setSpan(sizeSp, start, start + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spannableStringSecond = SpannableString(spannableString)
            spannableStringSecond.setSpan(colorSp, start, start + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableStringSecond
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 设置文字背景颜色
     * @param all  整段文字
     * @param value 整段文字中需要改变颜色的文字
     * @param color 文字背景颜色
     * @return SpannableString 返回修改后的文字
     */
    fun setTextBackGroundColor(all: SpannableString, value: String, color: String): SpannableString {
        // SpannableString is a CharSequence, so indexOf matches on characters alone and the
        // existing spans are carried into the copy.
        val start = all.indexOf(value)
        val spannableString = SpannableString(all)
        try {
            spannableString.setSpan(
                BackgroundColorSpan(Color.parseColor(color)),
                start,
                start + value.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置背景颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 同时设置多个关键字颜色
     */
    fun setTextColor(all: String, color: String, vararg value: String): SpannableString {
        val spannableString = SpannableString(all)
        try {
            // Each keyword is searched from the start of all and only its first match is colored.
            // An absent keyword throws inside the loop and ends it. Keywords before it keep their
            // color, and later ones get none.
            for (item in value) {
                val start = all.indexOf(item)
                spannableString.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(
                            color
                        )
                    ), start, start + item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )//设置颜色
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }

    /**
     * 同时设置多个关键字颜色
     */
    fun setTextColor(
        all: String,
        colors: List<String>,
        values: List<String>
    ): SpannableString {
        val spannableString = SpannableString(all)
        try {
            for (value in values) {
                val start = all.indexOf(value)
                // The color index is the first position of value in values, so a repeated keyword
                // reuses the color of its first appearance. With fewer colors than values the
                // index wraps: three values and two colors give colors 0, 1, 0. An empty colors
                // list makes the modulo divide by zero, and that ArithmeticException is caught
                // like any other failure.
                val spannable = if (colors.size >= values.size)
                    ForegroundColorSpan(Color.parseColor(colors.get(values.indexOf(value))))
                else
                    ForegroundColorSpan(Color.parseColor(colors.get(values.indexOf(value) % colors.size)))
                spannableString.setSpan(
                    spannable, start, start + value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )//设置颜色
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spannableString
    }
}
