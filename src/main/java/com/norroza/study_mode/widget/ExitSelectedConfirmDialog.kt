/*
 * Shows a full-screen confirmation for dropping a course, listing the course and asking for a
 * reason. It mirrors the change dialog but puts the course line before the task order. It also
 * forwards the trimmed reason to onOk even when that reason is empty. Tapping llParent or cancel
 * dismisses the dialog; confirm does not.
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

class ExitSelectedConfirmDialog : DialogFragment(R.layout.pop_exit_select_confirm) {

    /**
     * Must be set before onViewCreated runs; a null value leaves tvContent unchanged.
     */
    var course: SelectionCourse? = null

    var onOk: ((String) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        requireDialog().window?.setBackgroundDrawableResource(com.zendeza.android.common_lib.R.color.black30)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the screen in both directions by replacing the window attributes with a fresh
        // LayoutParams.
        requireDialog().window?.attributes = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        course?.run {
            // E.g. courseCode C1, courseName Math and taskOrder 3 give the 课程 label with [C1]Math,
            // then a new line with the 课序号 label and 3.
            requireView().findViewById<TextView>(R.id.tvContent).text = "${getString(R.string.课程)}：[${this.courseCode}]${this.courseName}\n${
                getString(R.string.课序号)
            }：${taskOrder}"

        }

        requireView().findViewById<TextView>(R.id.tvExit).apply {
            txtRequire(R.string.退课原因)
        }

        //空白区域隐藏
        requireView().findViewById<LinearLayout>(R.id.llParent).setOnClickListener {
            dismiss()
        }

        // 取消退课
        requireView().findViewById<AppCompatButton>(R.id.acBtnCancel).setOnClickListener {
            dismiss()
        }

        //确认退课
        requireView().findViewById<AppCompatButton>(R.id.acBtnOK).setOnClickListener {
            // There is no emptiness check here, so onOk may get an empty string, and this tap does
            // not dismiss the dialog.
            onOk?.invoke(requireView().findViewById<ClearEditText>(R.id.edvRemark).text.toString().trim())
        }
    }
}
