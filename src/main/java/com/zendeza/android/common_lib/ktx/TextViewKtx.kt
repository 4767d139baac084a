/*
 * Extension helpers for TextView and EditText that set compound drawables, colors, HTML, spans and
 * resource text. They also open single-choice popups anchored under the view. Most setters treat
 * -1 as "no resource" and clear the drawable or text instead of failing. Span work is delegated to
 * SpanStringUtils, image loading to BitmapUtil, and popup building to PopListUtils.
 */
package com.zendeza.android.common_lib.ktx

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.BitmapUtil
import com.zendeza.android.common_lib.utils.HtmlUtil
import com.zendeza.android.common_lib.utils.SpanStringUtils

/**
 * 设置左侧图片
 * @param id drawable
 */
@SuppressLint("UseCompatLoadingForDrawables")
fun TextView.leftRes(id: Int) {
    // An id of -1 clears the left drawable. setCompoundDrawables draws with the drawable's current
    // bounds, so the bounded drawable from BitmapUtil is passed as returned.
    val drawable: Drawable? = if (id==-1) null else BitmapUtil.getBoundsDrawable(context,id)
    setCompoundDrawables(drawable, null, null, null)
}

/**
 * 设置右侧图片
 * @param id drawable
 */
@SuppressLint("UseCompatLoadingForDrawables")
fun TextView.rightRes(id: Int) {
    val drawable: Drawable? = if (id==-1) null else BitmapUtil.getBoundsDrawable(context,id)
    setCompoundDrawables(null, null, drawable, null)
}

/**
 * 设置顶部图片
 * @param id drawable
 */
fun TextView.topRes(id: Int) {
    val drawable: Drawable? = if (id==-1) null else BitmapUtil.getBoundsDrawable(context,id)
    setCompoundDrawables(null, drawable, null, null)
}

/**
 * 设置字体颜色
 * @param color color值
 */
fun TextView.txtColor(color: String) {
    // Color.parseColor throws IllegalArgumentException for text it cannot read, such as a color
    // without a leading "#".
    setTextColor(Color.parseColor(color))
}

/**
 * Html文本
 * @param html Html字符串
 */
fun TextView.htmlTxt(html:String){
    HtmlUtil.setHtmlText(html,this)
}

fun TextView.clearDraw() {
    // Removes the drawables on all four sides at once.
    setCompoundDrawables(null,null,null,null)
}

/**
 * 将字符和对应字符串设置颜色，其他均为正常色
 * @param all 全部文本，xxxx[value]xxxx
 * @param value 需要高亮的字符
 */
fun TextView.txtSpan(all: String, value: String, color: String) {
    // This overload passes the color before the highlighted value, while the size overload below
    // passes the value first.
    val spanStr = SpanStringUtils.setTextColor(all,color,value)
    text = spanStr
}

/**
 * 将对应字符串设置为指定字号，其他均为正常字体
 *
 * @param all 全部文本，xxxx[value]xxxx
 * @param value 需要改变字号的字符
 */
fun TextView.txtSpan(all: String, value: String, size: Float) {
    val spanStr =SpanStringUtils.setTextSize(all,value,size)
    text = spanStr
}

/**
 * 设置字符 不为null
 * @param txt
 */
fun TextView.txtNotNull(txt:CharSequence?){
    // A null argument shows empty text rather than leaving the old text in place.
    text = txt ?: ""
}

/**
 * 设置字符串资源文件
 * @param id xml
 */
fun TextView.txtRes(id:Int){
    text = if (id == -1) "" else context.getString(id)
}

/**
 * 设置必填字段
 * @param txt
 */
fun TextView.txtRequire(txt:String){
    // For "Phone" the view shows "* Phone" with only the asterisk in errColor.
    text = SpanStringUtils.setTextColor("* $txt",CommonColor.errColor,"*")
}

/**
 * EditText is whether changed
 *
 * @param afterTextChanged change listener
 */
fun EditText.doAfterChange(afterTextChanged: (String)->Unit){
    // The listener is added, not replacing earlier ones, so each call attaches another callback
    // that runs after every edit.
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) { }
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) { }
    })
}

/**
 * 设置字体颜色
 * @param color color值
 */
fun EditText.txtColor(color: String) {
    setTextColor(Color.parseColor(color))
}

/**
 * 设置字符 不为null
 * @param txt
 */
fun EditText.txtNotNull(txt:CharSequence?){
    setText(txt ?: "")
}
/**
 * 设置字符串资源文件
 * @param id xml
 */
fun EditText.txtRes(id:Int){
    if (id == -1) setText("")
    else setText(context.getString(id))
}

fun <T : BaseChoiceObj>TextView.showMenuPop(
    list:List<T>?,
    title:String?=null,
    callback:((Int)->Unit)?=null
){
    // A null title becomes "" and a null list becomes an empty list before being passed to
    // PopListUtils.
    PopListUtils.showSingleMenuPop(
        context,
        title ?: "",
        list ?: emptyList(),
        object : PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                // The popup is dismissed first. The chosen item's nameStr is then written into
                // this view, and the caller receives the index into the original list.
                pop.dismiss()
                // 设置当前值
                text = list!![pos].nameStr
                // 回调监听，外界需要时可用
                callback?.invoke(pos)
            }
        }
    ).apply {
        // The popup returned by PopListUtils is shown directly below this TextView.
        showAsDropDown(this@showMenuPop)
    }
}
/**
 * 在当前控件下方展示单选弹窗，选中后设置文本并回调
 */
fun <T : BaseChoiceObj>TextView.showSinglePop(
    list:List<T>?,
    title:String?=null,
    callback:((Int)->Unit)?=null
){
    // This works the same way as showMenuPop but uses PopListUtils.showSinglePop for the popup.
    PopListUtils.showSinglePop(
        context,
        title ?: "",
        list ?: emptyList(),
        object : PopListUtils.OnPopSingleResult{
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                // 设置当前值
                text = list!![pos].nameStr
                // 回调监听，外界需要时可用
                callback?.invoke(pos)
            }
        }
    ).apply {
        showAsDropDown(this@showSinglePop)
    }
}

/**
 * 设置必填字段
 * @param resId
 */
fun TextView.txtRequire(resId:Int){
    // The same as the String overload, with the label loaded from a string resource first.
    text = SpanStringUtils.setTextColor("* ${context.getString(resId)}",CommonColor.errColor,"*")
}

@SuppressLint("SetTextI18n")
fun TextView.txtKeyValue(resId: Int,str: String) {
    // A full-width colon joins label and value, so a label of "Name" and "Tom" gives "Name：Tom".
    text = "${context.getString(resId)}：$str"
}
