/*
 * Builds, on each createInfo call, a read-only detail panel for an EnterDiplomaDesign. The panel
 * is a vertical stack of key/value rows with a status badge pinned to the top-end corner.
 * createInfoItem inflates one row and styles its value according to marker substrings found inside
 * the value string. createInfo clears all children first, fills the stack, and then adds a badge
 * chosen by approvalState. When type is 1, extra approval or cancel rows follow the submit-time
 * row. Any state other than 1, 2 or 3 also gets an underlined cancel text that fires the click
 * callback.
 */
package com.norroza.practice_link.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.norroza.practice_link.R.string
import com.norroza.practice_link.data.model.EnterDiplomaDesign

class ApprovedDiplomaProjectView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * The row gets its key text from txtKeyValue(res, ""). The value's style is picked by markers,
     * and "##" is checked before "html#", so a value holding both takes the success-colour path.
     * replace strips every occurrence of the marker, not only a prefix. For example, "Passed##"
     * shows as "Passed" in the success colour.
     */
    private fun createInfoItem(res: Int, value: String?): View {
        // With a null root, inflate returns the inflated row itself, so the row carries no parent
        // layout params until infoBox adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.cm_item_left_text_k_v, null, true)
        val tvKey: TextView = view.findViewById(R.id.tvKey)
        val tvValue: TextView = view.findViewById(R.id.tvValue)
        tvKey.txtKeyValue(res, "")
        when {
            // The `== true` comparison sends a null value to the else branch rather than into
            // either marker branch.
            value?.contains("##") == true -> {
                tvValue.txtNotNull(value.replace("##", ""))
                tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
            }
            value?.contains("html#") == true -> {
                tvValue.htmlTxt(value.replace("html#", ""))
            }
            else -> {
                tvValue.txtNotNull(value)
            }
        }
        return view
    }

    @SuppressLint("ResourceType")
    fun createInfo(enterTestApproved: EnterDiplomaDesign, type: Int, click: (() -> Unit)? = null) {
        // Clearing first makes repeated calls replace the panel instead of stacking a second copy
        // of the rows and badge.
        removeAllViews()
        val infoBox = LinearLayoutCompat(context).apply { orientation = LinearLayoutCompat.VERTICAL }
        infoBox.addView(createInfoItem(string.提交时间, enterTestApproved.submitTime.toYDMHMS()))
        // For type 1, states other than 1, 2 or 3 add no rows here; for any other type, this whole
        // block is skipped.
        if (type == 1) {
            when (enterTestApproved.approvalState) {
                1 -> {
                    infoBox.addView(createInfoItem(string.审核人, enterTestApproved.approvalName))
                    infoBox.addView(createInfoItem(string.审核时间, enterTestApproved.approvalTime.toYDMHMS()))
                }
                2 -> {
                    infoBox.addView(createInfoItem(string.审核人, enterTestApproved.approvalName))
                    infoBox.addView(createInfoItem(string.审核时间, enterTestApproved.approvalTime.toYDMHMS()))
                    infoBox.addView(createInfoItem(string.未通过原因, enterTestApproved.approvalFailedReason))
                }
                3 -> {
                    infoBox.addView(createInfoItem(string.取消时间, enterTestApproved.cancelTime.toYDMHMS()))
                    infoBox.addView(createInfoItem(string.取消原因, enterTestApproved.cancelReason))
                }
            }
        }
        infoBox.addView(createInfoItem(string.指导老师, enterTestApproved.guidanceTeacherName))
        infoBox.addView(createInfoItem(string.职称, enterTestApproved.professionalName))
        infoBox.addView(createInfoItem(string.行政归属, enterTestApproved.administrativeAttribution))
        // Combines code and name as "[code]name"; for example, code "A01" with name "Thesis" gives
        // "[A01]Thesis".
        infoBox.addView(createInfoItem(string.环节, "[${enterTestApproved.practicalTacheCode}]${enterTestApproved.practicalTacheName}"))
        infoBox.addView(createInfoItem(string.学分, enterTestApproved.credit.toString()))
        infoBox.addView(createInfoItem(string.题目类型, enterTestApproved.titleTypeName))
        infoBox.addView(createInfoItem(string.题目来源, enterTestApproved.titleSourceName))
        infoBox.addView(createInfoItem(string.可选人数, enterTestApproved.optionalNumber.toString()))
        infoBox.addView(createInfoItem(string.题目名称, enterTestApproved.titleName))
        infoBox.addView(createInfoItem(string.英文名称, enterTestApproved.englishTitleName))
        infoBox.addView(createInfoItem(string.内容与要求, enterTestApproved.content))
        // The "html#" prefix is what makes createInfoItem render the remarks through htmlTxt
        // rather than as plain text.
        infoBox.addView(createInfoItem(string.备注, "html#" + enterTestApproved.remarks))
        // infoBox is added with no position rules, so it sits at the top-start corner; the badge,
        // added afterwards, is drawn on top of it at the top end.
        addView(infoBox)

        // Exactly one branch below runs, so this params object is attached to a single badge per
        // call.
        val statusParam = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (enterTestApproved.approvalState) {
            1 -> {// 已通过
                val tvStatus = TextView(context).apply {
                    setBackgroundResource(R.drawable.cm_stroke5_green_btn_bg)
                    setPadding(10, 5, 10, 5)
                    setTextColor(Color.parseColor(CommonColor.successColor))
                    txtRes(string.已通过)
                }
                statusParam.addRule(ALIGN_PARENT_TOP)
                statusParam.addRule(ALIGN_PARENT_END)
                tvStatus.layoutParams = statusParam
                addView(tvStatus)
            }
            2 -> {// 未通过
                val tvStatus = TextView(context).apply {
                    setBackgroundResource(R.drawable.cm_stroke5_error_btn_bg)
                    setPadding(20, 5, 20, 5)
                    setTextColor(Color.parseColor(CommonColor.errColor))
                    txtRes(string.未通过)
                }
                statusParam.addRule(ALIGN_PARENT_TOP)
                statusParam.addRule(ALIGN_PARENT_END)
                tvStatus.layoutParams = statusParam
                addView(tvStatus)
            }
            3 -> {// 已取消
                val tvStatus = TextView(context).apply {
                    setBackgroundResource(R.drawable.cm_round5_gray_bg)
                    setPadding(20, 5, 20, 5)
                    txtRes(string.已取消)
                }
                statusParam.addRule(ALIGN_PARENT_TOP)
                statusParam.addRule(ALIGN_PARENT_END)
                tvStatus.layoutParams = statusParam
                addView(tvStatus)
            }
            else -> {
                val tvStatus = TextView(context).apply {
                    // The cancel text's BELOW rule needs a view id to point at; only this branch
                    // assigns one, which is why createInfo carries the ResourceType suppression.
                    id = 291
                    setBackgroundResource(R.drawable.cm_stroke5_warn_btn_bg)
                    setPadding(20, 5, 20, 5)
                    setTextColor(Color.parseColor(CommonColor.warnColor))
                    txtRes(string.待审核)
                }
                statusParam.addRule(ALIGN_PARENT_TOP)
                statusParam.addRule(ALIGN_PARENT_END)
                tvStatus.layoutParams = statusParam
                addView(tvStatus)
                // The cancel text has no background; a tap calls click if one was given and does
                // nothing when click is null.
                val tvCancel = TextView(context).apply {
                    setPadding(20, 5, 20, 5)
                    setTextColor(Color.parseColor(CommonColor.errColor))
                    text = SpanStringUtils.setTextUnderLine(context.getString(com.zendeza.android.common_lib.R.string.取消),
                            context.getString(com.zendeza.android.common_lib.R.string.取消))
                    setOnClickListener { click?.invoke() }
                }
                // Places the cancel text under the badge, aligned to the parent end, with a
                // 30-pixel gap above it.
                val tvCancelStyle = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    addRule(BELOW, tvStatus.id)
                    addRule(ALIGN_PARENT_END)
                    topMargin = 30
                }
                tvCancel.layoutParams = tvCancelStyle
                addView(tvCancel)
            }
        }
    }
}
