/*
 * Displays one application record as a RelativeLayout. Each constructor inflates view_apply_exam
 * into it, and initObj then binds a ResApplyHistory. initObj sets the tvStatus badge from
 * approState, puts reviewer rows in llTop and detail rows in llContent. Every row comes from one
 * of two insertItem overloads: a text key-value row, or a key with an image grid. Rows stay until
 * the next initObj call clears them.
 */
package com.norroza.examination_manage.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.norroza.examination_manage.R
import com.norroza.examination_manage.data.ResApplyHistory

/**
 * 补缓考审核记录的展示
 */
class ApplyExamView : RelativeLayout {

    /**
     * Every constructor ends in init, so the child views that initObj looks up exist however the
     * view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String?): View {
        val view = LayoutInflater.from(context).inflate(
            com.zendeza.android.common_lib.R.layout.cm_item_left_text_k_v,
            null
        )
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvVal = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.text = k + "："
        tvVal.text = v
        return view
    }

    fun initObj(obj: ResApplyHistory) {
        // Both containers are emptied first so a reused view keeps no rows from the previous
        // record; tvStatus needs no reset because every branch rewrites its text, color and
        // background.
        findViewById<LinearLayout>(R.id.llContent).removeAllViews()
        findViewById<LinearLayout>(R.id.llTop).removeAllViews()
        // States 1 and 2 add reviewer and review time to llTop; state 2 also adds the reason to
        // llContent before the type rows, so it is listed first; any value besides 0, 1 and 2
        // takes the last branch.
        when (obj.approState) {
            0 -> {//待审核
                findViewById<TextView>(R.id.tvStatus).apply {
                    txtRes(R.string.待审核)
                    setTextColor(Color.parseColor(CommonColor.warnColor))
                    setBackgroundResource(R.drawable.round5_warn_stroke_bg)
                }
            }
            1 -> {//通过
                findViewById<TextView>(R.id.tvStatus).apply {
                    txtRes(R.string.通过)
                    setTextColor(Color.parseColor(CommonColor.successColor))
                    setBackgroundResource(R.drawable.round5_green_stroke_bg)
                }
                findViewById<LinearLayout>(R.id.llTop).apply {
                    addView(insertItem(context.getString(R.string.审核人), obj.approUserName))
                    addView(insertItem(context.getString(R.string.审核时间), obj.updateTime.toYDMHMS()))
                }
            }
            2 -> {//不通过
                findViewById<TextView>(R.id.tvStatus).apply {
                    txtRes(R.string.未通过)
                    setTextColor(Color.parseColor(CommonColor.errColor))
                    setBackgroundResource(R.drawable.round5_err_stroke_bg)
                }
                findViewById<LinearLayout>(R.id.llTop).apply {
                    addView(insertItem(context.getString(R.string.审核人), obj.approUserName))
                    addView(insertItem(context.getString(R.string.审核时间), obj.updateTime.toYDMHMS()))
                }
                findViewById<LinearLayout>(R.id.llContent).apply {
                    addView(insertItem(context.getString(R.string.不通过原因), obj.content ?: ""))
                }
            }
            else -> {//取消报名
                findViewById<TextView>(R.id.tvStatus).apply {
                    txtRes(R.string.取消报名)
                    setTextColor(Color.parseColor(CommonColor.descColor))
                    setBackgroundResource(R.drawable.round5_gray_stroke_bg)
                }
            }
        }
        // Type 0 rows include the payment amount; any other type gets the other course and
        // attachment labels and no amount.
        if (obj.type == 0) {//补考
            findViewById<LinearLayout>(R.id.llContent).apply {
                addView(insertItem(context.getString(R.string.补考课程), obj.courseName ?: ""))
                addView(insertItem(context.getString(R.string.报名时间), obj.updateTime.toYDMHMS()))
                addView(insertItem(context.getString(R.string.缴费金额), obj.amount.toString()))
                // url is comma-separated: "a.png,b.png" becomes two grid images, null or empty
                // adds no row, and a trailing comma yields an empty last entry.
                obj.url?.let {
                    if (it.isNotEmpty()) {
                        addView(insertItem(context.getString(R.string.缴费凭证), it.split(",")))
                    }
                }
            }
        } else {//缓考
            findViewById<LinearLayout>(R.id.llContent).apply {
                addView(insertItem(context.getString(R.string.缓考课程), obj.courseName ?: ""))
                addView(insertItem(context.getString(R.string.报名时间), obj.updateTime.toYDMHMS()))
                obj.url?.let {
                    if (it.isNotEmpty()) {
                        addView(insertItem(context.getString(R.string.附件资料), it.split(",")))
                    }
                }
            }
        }
        // The note is added last, and only when remake is non-null and non-empty.
        if (obj.remake?.isNotEmpty() == true) {
            findViewById<LinearLayout>(R.id.llContent).apply {
                addView(insertItem(context.getString(R.string.备注), obj.remake))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: List<String>): View {
        val view = LayoutInflater.from(context).inflate(
            com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v,
            null
        )
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val rvRight = view.findViewById<RecyclerView>(com.zendeza.android.common_lib.R.id.rvRight)
        tvKey.text = k + "："
        rvRight.layoutManager = GridLayoutManager(context, 3)
        rvRight.adapter = NormalImgAdapter(arrayListOf<String>().apply {
            v.forEach {
                add(it)
            }
        }).apply {
            editable = false
        }
        return view
    }

    private fun init(context: Context) {
        // attachToRoot true puts the layout's views under this view, which the findViewById calls
        // in initObj rely on.
        LayoutInflater.from(context).inflate(R.layout.view_apply_exam, this, true)
    }
}
