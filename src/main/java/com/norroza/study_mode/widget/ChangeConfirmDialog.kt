/*
 * Shows a full-screen confirmation for changing a course, listing the given course and asking for
 * a reason. The host sets course and onOk before the view is created. onOk receives the trimmed
 * reason only when it is non-empty. Tapping llParent or cancel dismisses the dialog, while confirm
 * does not close it.
 */
package com.norroza.study_mode.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.zendeza.android.common_lib.ktx.txtRequire
import com.zendeza.android.common_lib.widget.ClearEditText
import com.norroza.study_mode.R
import com.norroza.study_mode.data.SelectionCourse

class ChangeConfirmDialog : DialogFragment(R.layout.pop_change_lesson) {

    /**
     * Read once in onViewCreated; if it is still null, tvContent keeps its layout text.
     */
    var course: SelectionCourse? = null

    var onOk: ((String) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        // Applied in onStart, after the dialog window exists, tinting the window background with
        // the black30 colour.
        requireDialog().window?.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.black30)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh LayoutParams replaces the window's attributes, giving a window that fills the
        // screen in both directions.
        requireDialog().window?.attributes = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        course?.run {
            // E.g. taskOrder 3, courseCode C1 and courseName Math give two lines: the 课序号 label, a
            // full-width colon and 3, then the 课程 label, a colon and [C1]Math.
            requireView().findViewById<TextView>(R.id.tvContent).text = "${
                getString(R.string.课序号)
            }：${taskOrder}\n${
                getString(R.string.课程)
            }：[${courseCode}]${courseName}"

        }

        requireView().findViewById<TextView>(R.id.tvExit).apply {
            txtRequire(R.string.换课原因)
        }

        //空白区域隐藏
        requireView().findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
            dismiss()
        }

        // 取消换课
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).setOnClickListener {
            dismiss()
        }

        //确认换课，原因不能为空
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK).setOnClickListener {
            val tmpStr = requireView().findViewById<ClearEditText>(R.id.edvRemark).text.toString().trim()
            // A blank or whitespace-only reason does nothing, and a valid one does not dismiss
            // here, so the dialog stays open unless onOk closes it.
            if (tmpStr.isNotEmpty()) {
                onOk?.invoke(tmpStr)
            }
        }
    }
}
