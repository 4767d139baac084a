/*
 * Shows one course's selection details as a vertical list of key/value rows, and lets a student
 * resubmit a rejected withdrawal request. The launching intent picks the data source. A positive
 * "taskId" extra fetches a TSelectCourse from the selection API and renders it with the public
 * showDetails. A non-empty "task" extra is parsed from JSON into the details field and rendered
 * with the private showDetails. Both renderers clear llContent first, so each call replaces
 * earlier rows. A confirmed resubmission goes through reSubmit, whose response lands in the submit
 * LiveData; its observer updates the local status and renders again.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.WrapperRes
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.data.ReqCancelFormal
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.data.TSelectCourse
import com.norroza.study_mode.net.RetrofitHelper
import com.norroza.study_mode.widget.ExitSelectedConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DensityUtil
import unnamed.ToastUtils

class SelectionDetailsActivity : UIActivity() {

    /**
     * Set only from the "task" extra. The private renderer and reSubmit read it, while the taskId
     * path leaves it null, so the resubmit flow exists only for the "task" source.
     */
    private var details: SelectionCourse? = null
    /**
     * Holds each withdrawal resubmission response; assigning a value triggers the observer
     * registered in init.
     */
    private val submit = MutableLiveData<WrapperRes<Boolean>>()

    override fun init() {
        super.init()
        // Both extras are checked independently, so an intent carrying both starts the network
        // fetch and also renders the parsed JSON. Whichever renderer runs last with a non-null
        // course owns llContent.
        intent.extras?.let {
            // The -1 default plus the > 0 test skips the fetch when the id is missing, zero or
            // negative.
            if (it.getLong("taskId", -1) > 0) {
                getDetails(it.getLong("taskId"))
            }
            // The empty-string default keeps this check non-null, so a missing extra simply skips
            // parsing.
            if (it.getString("task", "").isNotEmpty()) {
                details = GsonUtil.fromJson(it.getString("task"), SelectionCourse::class.java)
                showDetails()
            }
        }

        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.课程详情), this)

        // On success the status is set locally to 1 instead of refetching, and the page
        // re-renders. The review row then uses R.string.退课待审核, and the resubmit button hides
        // because it needs status 3. The server message is toasted whether or not the call
        // succeeded.
        submit.observe(this) {
            if (it.result == true) {
                details?.studentQuitApplyStatus = 1   //已申请
                showDetails()
            }
            ToastUtils.show(it.statusMessage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_course_details)
    }

    /**
     * Builds one key/value row from the common layout, appending a full-width colon to the key, so
     * "K" shows as "K：". The row is inflated with no parent, so the XML root's layout params are
     * dropped. That is why width MATCH_PARENT and a fixed 30dp height are set here before the
     * caller adds the row to llContent.
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String?): View {
        val itemLayout =
            layoutInflater.inflate(CommonR.layout.cm_item_left_text_k_v, null)
        val kTextView = itemLayout.findViewById(CommonR.id.tvKey) as TextView
        val vTextView = itemLayout.findViewById(CommonR.id.tvValue) as TextView
        kTextView.text = "$k："
        vTextView.text = v
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dp2px(this, 30f)
        )
        itemLayout.layoutParams = params

        return itemLayout
    }

    /**
     * Renders a TSelectCourse from the taskId fetch; a null course leaves the current rows
     * untouched. Teacher, time and place come straight from single fields here, unlike in the
     * private renderer.
     */
    fun showDetails(details: TSelectCourse?) {
        details?.let {
            findViewById<LinearLayout>(R.id.llContent).removeAllViews()
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课序号),
                    it.taskOrder.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程),
                    "[${it.courseCode}]${it.courseName}"
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.学分),
                    it.credit.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程类别一),
                    it.courseCategoryOneName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程类别二),
                    it.courseCategoryTwoName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程性质),
                    it.courseNatureName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.任课教师),
                    it.teacherName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.上课时间),
                    it.classTime
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.教学场地),
                    it.classPlace
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.已选开课线),
                    "${it.selectCount}/${it.openLine}"
                )
            )
            // Status 0 and 1 map to their own strings, and every other value falls to
            // R.string.待确认. This row is always added here, while the private renderer adds it only
            // when courseStatus is non-null.
            val courseStatus = when (it.courseStatus) {
                0 -> getString(R.string.已取消)
                1 -> getString(R.string.已开课)
                else -> getString(R.string.待确认)
            }
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(getString(R.string.开课情况), courseStatus)
            )
            // The reason row appears only for non-null, non-empty text.
            if (!it.cancelCourseReason.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.退课原因),
                        it.cancelCourseReason
                    )
                )
            }
        }
    }

    /**
     * Renders the SelectionCourse held in details and does nothing while it is null. Rows are
     * added in a fixed order, and several are conditional, so the row count varies with the
     * course's state.
     */
    private fun showDetails() {
        details?.let {
            findViewById<LinearLayout>(R.id.llContent).removeAllViews()
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课序号),
                    it.taskOrder.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程),
                    "[${it.courseCode}]${it.courseName}"
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.学分),
                    it.credit.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程类别一),
                    it.courseCategoryOneName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程类别二),
                    it.courseCategoryTwoName
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.课程性质),
                    it.courseNatureName
                )
            )
            // Each teacher entry contributes one element, and List.toString joins them. Two
            // entries named A and B show as "[A, B]", and an empty list shows "[]". The time and
            // place rows below follow the same pattern, in the same entry order.
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.任课教师),
                    it.teacherTeachTaskList.map { c -> c.userName }.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.上课时间),
                    it.teacherTeachTaskList.map { c -> c.classTime }.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.教学场地),
                    it.teacherTeachTaskList.map { c -> c.teachPlace }.toString()
                )
            )
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.已选开课线),
                    "${it.selectCount}/${it.openLine}"
                )
            )
            // The row is skipped when chooseType is null; 1 shows R.string.是 and any other value
            // shows R.string.否.
            if (it.chooseType != null) {
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.自选否),
                        if (it.chooseType == 1) {
                            getString(R.string.是)
                        } else {
                            getString(R.string.否)
                        }
                    )
                )
            }
            findViewById<LinearLayout>(R.id.llContent).addView(
                insertItem(
                    getString(R.string.选课时间),
                    it.selectTime.toYDMHMS()
                )
            )
            if (it.courseStatus != null) {
                val courseStatus = when (it.courseStatus) {
                    0 -> getString(R.string.已取消)
                    1 -> getString(R.string.已开课)
                    else -> getString(R.string.待确认)
                }
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(getString(R.string.开课情况), courseStatus)
                )
            }
            if (!it.cancelCourseReason.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.取消开课原因),
                        it.cancelCourseReason
                    )
                )
            }
            val quitCourseRecord = it.quitCourseRecord
            // quitType 1 and 2 have their own strings; any other value is shown as
            // R.string.任课教师申请退课.
            quitCourseRecord?.let { qr ->
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.退课来源),
                        getString(when (qr.quitType) {
                            1 -> R.string.学生申请退课
                            2 -> R.string.管理员
                            else -> R.string.任课教师申请退课
                        })
                    )
                )
            }

            // This reason row and the one in the application block below share the same label, so
            // both can appear for one course.
            if (it.chooseStatus == 4) {  // 4：已退课
                if (!it.quitCourseReason.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(
                            getString(R.string.退课原因),
                            it.quitCourseReason
                        )
                    )
                }
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.退课时间),
                        it.quitTime.toYDMHMS()
                    )
                )
            }

            // 学生申请审核信息
            val quitCourseStudentApply = it.quitCourseStudentApply
            // Shown only when an application record exists. The review status comes from
            // studentQuitApplyStatus on the course, not from the record itself.
            quitCourseStudentApply?.let { qa ->
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.申请时间),
                        qa.applyTime.toYDMHMS()
                    )
                )
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.退课原因),
                        qa.quitReason
                    )
                )
                // Only 3 and 1 are matched explicitly; any other status value reads as
                // R.string.审核通过.
                findViewById<LinearLayout>(R.id.llContent).addView(
                    insertItem(
                        getString(R.string.审核状态),
                        getString(
                            when (it.studentQuitApplyStatus) {
                                3 -> R.string.审核未通过
                                1 -> R.string.退课待审核
                                else -> R.string.审核通过
                            }
                        )
                    )
                )

                // The rejection reason is shown only for status 3, the same state that enables the
                // resubmit button.
                if (it.studentQuitApplyStatus == 3) {
                    findViewById<LinearLayout>(R.id.llContent).addView(
                        insertItem(
                            getString(R.string.未通过原因),
                            qa.rejectReason
                        )
                    )
                }
            }

            // Visible only when roleType is 0 and the application was rejected (status 3); show is
            // a common-lib extension taking that Boolean.
            findViewById<AppCompatButton>(R.id.btnResubmit).show(
                CommonRepository.commonData.roleType.value == 0 && it.studentQuitApplyStatus == 3
            )
            // The listener is replaced on each render. The dialog gets the current details, and
            // the String its onOk passes back is forwarded to reSubmit as the reason.
            findViewById<AppCompatButton>(R.id.btnResubmit).setOnClickListener {
                val dialog = ExitSelectedConfirmDialog()
                dialog.course = details!!
                dialog.onOk = { reSubmit(it) }
                dialog.show(supportFragmentManager, "confirm")
            }
        }

    }

    /**
     * The network call runs on the IO dispatcher, and rendering switches back to Main because it
     * touches views. A null result renders nothing.
     */
    private fun getDetails(teachTaskId: Long) {
        launch {
            val res = withContext(Dispatchers.IO) {
                RetrofitHelper.selectionApi.teacherSelectCourseDetails(teachTaskId)
            }
            withContext(Dispatchers.Main) {
                showDetails(res.result)
            }
        }
    }

    /**
     * Requires details and the shared userInfoId to be non-null, as both are force-unwrapped. The
     * same text fills both reason and quitReason of the request. The raw response is assigned to
     * submit for the observer in init.
     */
    fun reSubmit(re: String) {
        launch {
            submit.value = RetrofitHelper.selectionApi.formalSelectExit(
                ReqCancelFormal().apply {
                    this.schoolCalendarId = details!!.calendarId
                    this.teachTaskId = details!!.teachTaskId
                    this.userInfoId = CommonRepository.commonData.userInfoId.value!!
                    this.reason = re
                    this.quitReason = re
                }
            )
        }
    }
}
