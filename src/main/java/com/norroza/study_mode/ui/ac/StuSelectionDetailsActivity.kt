/*
 * Shows the details of one course selection that arrives as JSON in the "task" extra. init decodes
 * that JSON into details and calls showDetails, which rebuilds the llContent list from rows made
 * by insertItem. For a student whose quit application was rejected, a resubmit button opens
 * ExitSelectedConfirmDialog, whose onOk passes the entered text to reSubmit. reSubmit posts the
 * formalSelectExit response into submit. The observer set up in init marks the quit application as
 * pending on success, redraws the page, and shows the response message in every case.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.utils.SpanStringUtils
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ReqCancelFormal
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.widget.ExitSelectedConfirmDialog
import unnamed.DensityUtil
import unnamed.ToastUtils

/**
 * 我的选课详情
 */

class StuSelectionDetailsActivity : UIActivity() {

    /**
     * Stays null until init decodes the "task" extra. showDetails does nothing while it is null,
     * but the resubmit click and reSubmit dereference it with !!, so they need it to be set.
     */
    private var details: SelectionCourse? = null

    /**
     * Builds one key/value row. The key is coloured black only for the two section headers 换课前 and
     * 换课后. The value gets a full-width colon prefix unless it is null or empty. For example, "3"
     * shows as "：3", while "" shows nothing, which is how the headers show only their key.
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String?): View {
        // The row is inflated with no parent, so its XML root layout params are not applied; the
        // params set at the end supply full width and a fixed 30dp height.
        val rootView = layoutInflater.inflate(CommonR.layout.cm_item_left_text_k_v, null)
        val tvKey = rootView.findViewById<TextView>(CommonR.id.tvKey)
        val tvValue = rootView.findViewById<TextView>(CommonR.id.tvValue)
        tvKey.text = if (k == getString(R.string.换课前) || k == getString(R.string.换课后)) {
            SpanStringUtils.setTextColor(k, k, Color.parseColor(CommonColor.blackColor))
        } else {
            k
        }
        tvValue.text = if (v.isNullOrEmpty()) "" else "："+v
        rootView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 30f)
        )
        return rootView
    }

    /**
     * Receives the response to the quit request sent by reSubmit. The observer registered in init
     * consumes it.
     */
    private val submit = MutableLiveData<WrapperRes<Boolean>>()

    /**
     * Renders every row from details in a fixed order: the optional 换课前 header, the course facts,
     * the status rows, then the quit and change-application sections. It also sets up the resubmit
     * button.
     */
    private fun showDetails() {
        // The label lets the nested apply blocks reach this outer object's fields as this@course,
        // where an inner receiver would otherwise be used first.
        details?.apply course@{
            // Clearing the container first is required because showDetails runs again after a
            // successful resubmit; without it every row would be added twice.
            findViewById<LinearLayout>(R.id.llContent).removeAllViews()

            // The 换课前 header appears only when a change application exists, pairing with the 换课后
            // section added further down.
            if (changeCourseStudentApply != null){
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.换课前), "")
                )
            }

            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.课序号), taskOrder.toString())
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.课程), "[$courseCode]$courseName")
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.学分), credit.toString())
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.课程类别一), courseCategoryOneName)
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.课程类别二), courseCategoryTwoName)
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.课程性质), courseNatureName)
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.任课教师), teacherTeachTaskList.map { it.userName }.toString())
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.上课时间), teacherTeachTaskList.map { it.classTime }.toString())
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.教学场地), teacherTeachTaskList.map { it.teachPlace }.toString())
            )

            // Shown as selected count over opening threshold, e.g. 25 and 30 give "25/30".
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.已选开课线), "$selectCount/$openLine")
            )
            // The row is skipped when chooseType is null. A value of 1 shows 是, and any other
            // value shows 否.
            if (chooseType != null)
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.自选否), getString(if (chooseType == 1) R.string.是 else R.string.否))
                )

            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.选课时间), selectTime.toYDMHMS())
            )

            // Skipped when courseStatus is null. A value of 1 shows 已开课, 0 shows 已取消, and any
            // other value falls to 待确认.
            if (courseStatus != null)
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.开课情况),
                        when (courseStatus) {
                            1 -> {
                                getString(R.string.已开课)
                            }

                            0 -> {
                                getString(R.string.已取消)
                            }

                            else -> {
                                getString(R.string.待确认)
                            }
                        }
                    )
                )

            // Added only when the cancellation reason is neither null nor empty.
            if (!cancelCourseReason.isNullOrEmpty()) //取消开课原因
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.取消开课原因), cancelCourseReason.toString())
                )


            // Added only when a quit record exists. quitType 1, 2 and 4 map to their own labels,
            // and any other value, including 3, shows 任课教师申请退课.
            quitCourseRecord?.apply {
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.退课来源),
                        when (quitType) {
                            1 -> {
                                getString(R.string.学生申请退课)
                            }

                            2 -> {
                                getString(R.string.管理员)
                            }

                            4 -> {
                                getString(R.string.学生换课)
                            }

                            else -> {
                                getString(R.string.任课教师申请退课)
                            }
                        }
                    )
                )
            }
            // The quit reason and quit time rows belong to chooseStatus 4 only. The reason row is
            // still left out when the reason is empty.
            if (chooseStatus == 4) {
                if (!quitCourseReason.isNullOrEmpty()) //退课原因
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(getString(R.string.退课原因), quitCourseReason.toString())
                    )

                //退课时间
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.退课时间), quitTime.toYDMHMS())
                )

            }

            // Present only when the student filed a quit application. Its status 3 shows 审核未通过
            // plus a reject-reason row, 1 shows 退课待审核, and anything else shows 审核通过.
            quitCourseStudentApply?.apply {
                //申请时间
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.申请时间), applyTime.toYDMHMS())
                )

                //申请原因
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.退课原因), quitReason)
                )

                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.审核状态),
                        getString(
                            if (studentQuitApplyStatus == 3) R.string.审核未通过
                            else if (studentQuitApplyStatus == 1) {
                                R.string.退课待审核
                            } else R.string.审核通过
                        )
                    )
                )
                if (studentQuitApplyStatus == 3) {
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(getString(R.string.未通过原因), rejectReason)
                    )
                }
            }

            // The after-change section needs both a change application and its target task.
            // Unqualified names here resolve to that task's fields before the outer course's.
            changeCourseStudentApply?.afterTeachTask?.apply {
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.换课后), "")
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.课程), "[$courseCode]$courseName")
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.学分), credit.toString())
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.课程类别一), courseCategoryOneName)
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.课程类别二), courseCategoryTwoName)
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.课程性质), courseNatureName)
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.任课教师), teacherTeachTaskList.map { it.userName }.toString())
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.上课时间), teacherTeachTaskList.map { it.classTime }.toString())
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.教学场地), teacherTeachTaskList.map { it.teachPlace }.toString())
                )



                // this@course is needed because the receiver here is the target task. As a result,
                // the application time, reason and review rows appear only when that target task
                // is present.
                this@course.changeCourseStudentApply?.apply {
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(getString(R.string.申请时间), applyTime.toYDMHMS())
                    )
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(getString(R.string.换课原因), quitReason)
                    )
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(
                            getString(R.string.审核状态), getString(
                                if (this@course.studentChangeApplyStatus == 3) {
                                    R.string.审核未通过
                                } else if (this@course.studentChangeApplyStatus == 1) {
                                    R.string.换课待审核
                                } else R.string.审核通过
                            )
                        )
                    )
                    if (this@course.studentChangeApplyStatus == 3) {
                        findViewById<LinearLayout>(R.id.llContent).addView(
                            insertItem(getString(R.string.未通过原因), rejectReason)
                        )
                    }
                }
            }

            // The button is visible only when the shared roleType is 0 and the course's quit
            // application status is 3. After the observer sets that status to 1 and redraws, the
            // button is hidden again.
            findViewById<AppCompatButton>(R.id.btnResubmit).show(
                CommonRepository.commonData.roleType.value == 0
                        && studentQuitApplyStatus == 3
            )
            // The listener is reassigned on each redraw, so it always hands the dialog the current
            // details object.
            findViewById<AppCompatButton>(R.id.btnResubmit).setOnClickListener {
                ExitSelectedConfirmDialog().apply {
                    course = details!!
                    // The text the dialog returns becomes the reason sent by reSubmit.
                    onOk = {
                        reSubmit(it)
                    }
                }.show(supportFragmentManager, "confirm")
            }
        }
    }


    /**
     * If the "task" extra is missing or empty, details stays null and no rows are drawn, but the
     * title is still set and the observer is still registered.
     */
    override fun init() {
        super.init()
        val bundle = intent.extras

        bundle?.apply {
            // The empty-string default turns a missing key into "" rather than null, so the
            // emptiness check can run directly.
            if (getString("task", "").isNotEmpty()) {
                details = GsonUtil.fromJson(getString("task"), SelectionCourse::class.java)
                showDetails()
            }
        }

        findViewById<CustomTitleBar>(R.id.cvTitle).setTitle(getString(R.string.课程详情), this)

        //退课响应

        submit.observe(this) {
            // On a true result the status becomes 1, which the next draw shows as pending and
            // which hides the resubmit button. The message toast below runs whether the request
            // succeeded or failed.
            if ((it as WrapperRes<Boolean>).result == true) {
                details?.let { d ->
                    d.studentQuitApplyStatus = 1
                }.also {
                    // also runs whether or not details is null; showDetails then simply does
                    // nothing.
                    showDetails()
                }
            }
            ToastUtils.show(it.statusMessage)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates activity_course_details through the base class helper.
        createInit(R.layout.activity_course_details)
    }


    /**
     * 重新退课填写
     */
    fun reSubmit(re: String) {
        // Builds the request from the calendar and teach task ids in details plus the shared user
        // id, and puts the same text in both reason and quitReason. Assigning submit.value hands
        // the response to the observer set up in init.
        launch {
            submit.value = RetrofitHelper.selectionApi.formalSelectExit(
                ReqCancelFormal().apply {
                    schoolCalendarId = details!!.calendarId
                    teachTaskId = details!!.teachTaskId
                    userInfoId = CommonRepository.commonData.userInfoId.value!!
                    reason = re
                    quitReason = re
                }
            )
        }
    }
}
