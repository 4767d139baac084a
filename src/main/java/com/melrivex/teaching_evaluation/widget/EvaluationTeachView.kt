/*
 * A LinearLayout that renders one evaluation question with its options as CheckBoxes and writes
 * the user's choices back into question.answer. initQues fills the number and title, parses the
 * options JSON into optionList and adds one CheckBox per option. Options whose key appears in the
 * current answer start checked. Each CheckBox listener edits question.answer directly. In
 * single-choice mode checkId tracks the one checked index and the previous box is unchecked;
 * otherwise keys are added to or removed from a comma list that setAnswerStr tidies.
 */
package com.melrivex.teaching_evaluation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.zendeza.android.common_lib.R.color
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.setHtmlText
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.data.EvaluationOptions
import com.melrivex.teaching_evaluation.data.EvaluationQues
import unnamed.ToastUtils

class EvaluationTeachView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attributeSet, defStyleAttr)

    private val mTAG: String = EvaluationTeachView::class.java.name

    /**
     * This is the index of the checked option in single-choice mode, or -1 when none is checked.
     * Option views use their index as view id, so this value also locates the checked CheckBox.
     */
    private var checkId = -1

    /**
     * 题目模式选择，默认1为单选，其余为多选
     */
    private var choiceMode = 1

    /**
     * When false, initQues gives llMeng an empty click listener, which makes it clickable and so
     * absorbs taps on it.
     */
    var isEnable = true

    var onOptionClick: ((item: String) -> Unit)? = null

    init {
        init(context)
    }

    private fun initOption(
        question: EvaluationQues, option: EvaluationOptions, pos: Int, isCheck: Boolean
    ): View {
        val cb =
            LayoutInflater.from(context).inflate(R.layout.item_evaluation_option, null) as CheckBox
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 10)
        cb.layoutParams = params
        // Tag and id both hold the option's index in optionList. The listener uses the id to find
        // the option's key and to look up a previously checked box.
        cb.tag = pos
        cb.id = pos
        // The initial state is set before the listener is attached, so restoring a saved answer
        // does not rewrite question.answer.
        cb.isChecked = isCheck
        cb.text = option.key

        if (isCheck) {
            checkId = pos
        }
        cb.textSize = 12f
        cb.setTextColor(resources.getColor(color.baseContentColor))
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            cb.isSelected = isChecked

            try {
                var answerTemp = question.answer ?: ""

                val pos = buttonView.id
                if (choiceMode == 1) {
                    val id = buttonView.id
                    if (isChecked) {
                        //先取消以前的 再保存当前的
                        if (checkId != -1) {
                            // Unchecking the old box fires its listener at once, while checkId
                            // still holds its id, so that call clears the answer and sets checkId
                            // to -1. Only afterwards does this call store the new index and key.
                            // For example, with option 0 checked, tapping option 2 first gives
                            // answer "" and checkId -1, then checkId 2 and option 2's key.
                            val cb = findViewById<LinearLayoutCompat>(R.id.llOptions).findViewById<CheckBox>(checkId)
                            cb.isChecked = false
                        }
                        checkId = id
                        question.answer = question.optionList?.get(pos)?.key
                    }else{
                        // Unchecking the currently checked box clears the answer, and checkId
                        // resets to -1 in both cases.
                        if (checkId == id){
                            question.answer = ""
                        }
                        checkId = -1
                    }
                } else {
                    // Multi-choice keeps a comma-joined list of keys, and a checked key is
                    // appended to it.
                    if (isChecked) {
                        answerTemp = if (answerTemp.isEmpty()) {
                            question.optionList?.get(pos)?.key ?: ""
                        } else {
                            "$answerTemp," + (question.optionList?.get(pos)?.key)
                        }
                    } else {
                        // Removal tries ",key" first so the separator goes with the key. For the
                        // first key only the key itself is removed: "A,B" minus A gives ",B",
                        // which setAnswerStr turns into "B".
                        if (answerTemp.contains("," + question.optionList?.get(pos)?.key)) {
                            answerTemp = answerTemp.replace(
                                "," + (question.optionList?.get(pos)?.key),
                                ""
                            )
                        } else if (answerTemp.contains(question.optionList?.get(pos)?.key ?: "")) {
                            answerTemp = answerTemp.replace(
                                question.optionList?.get(pos)?.key ?: "",
                                ""
                            )
                        }
                    }

                    setAnswerStr(question, answerTemp)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return cb
    }

    private fun setAnswerStr(question: EvaluationQues, ans: String) {
        val arr = ans.split(",")

        //去除最后的空字符串
        val lastIndex = arr.indexOfLast {
            it.isNotEmpty()
        }
        // Trailing empty entries are dropped, and an input with no non-empty entry gives an empty
        // list.
        val arr2 = if (lastIndex < 0) {
            emptyList<String>()
        } else arr.subList(0, lastIndex + 1)
        val ans2 = arr2.toTypedArray()

        val arr1 = ArrayList<String>()
        // With two or more entries they are sorted and re-joined, so "C,A" is stored as "A,C".
        // Leading empty entries sort first and add nothing because the accumulator is still empty.
        // With fewer entries the input string is stored unchanged.
        if (ans2.size > 1) {
            for (value in ans2) {
                arr1.add(value)
            }
            arr1.sort()
            var answerTemp = ""
            for (j in arr1.indices) {
                answerTemp = if (answerTemp.isEmpty()) {
                    arr1[j]
                } else {
                    "$answerTemp,${arr1[j]}"
                }
            }
            question.answer = answerTemp
        } else {
            question.answer = ans
        }
    }

    @SuppressLint("InflateParams")
    fun initQues(question: EvaluationQues) {
        try {
            findViewById<TextView>(R.id.tvType).text = "${question.order} 、"
            question.title.setHtmlText(findViewById(R.id.tvTitle))
            // Options are parsed again from the options JSON on every call, which replaces any
            // earlier optionList.
            question.optionList =
                GsonUtil.jsonToArrayList(question.options, EvaluationOptions::class.java)

            // Clearing old option views and resetting checkId lets the same view be bound to
            // another question.
            findViewById<LinearLayoutCompat>(R.id.llOptions).removeAllViews()
            checkId = -1

            if (!isEnable) {
                findViewById<LinearLayoutCompat>(R.id.llMeng).apply {
                    setOnClickListener { }
                }
            }
            question.optionList?.forEach {
                val isCheck =
                    !question.answer.isNullOrEmpty() && question.answer?.contains(it.key!!) == true
                findViewById<LinearLayoutCompat>(R.id.llOptions).addView(
                    initOption(question, it, question.optionList!!.indexOf(it), isCheck)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while binding is printed and reported with the 题目数据异常 string.
            ToastUtils.show(context.getString(R.string.题目数据异常))
        }
    }

    private fun init(context: Context) {
        // The layout is inflated with attachToRoot true, so its views become children of this
        // LinearLayout and findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.evaluation_teach_layout, this, true)
    }

}
