/*
 * Shows the details of a retake course. `init` decodes a course record, a link record, or both
 * from JSON intent extras. `getDetails` then fetches the approval list by expense id, and
 * `createView` rebuilds the key/value rows and the approval list. Each row comes from `insertItem`
 * and is appended to `llCourse`. Course-record rows come first, then link-record rows, so when
 * both extras are present both sets appear.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.launch
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.throwResponseError
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toSimpleColorSpan
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.RetakeApproveAdapter
import com.norroza.study_mode.data.RetakeCourseApproved
import com.norroza.study_mode.data.RetakeLinkRecord
import com.norroza.study_mode.data.RetakeRecordPage
import com.norroza.study_mode.net.RetrofitHelper
import kotlinx.android.synthetic.main.activity_retake_course.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetakeCourseActivity : UIActivity() {
    /**
     * Parsed from the "course" extra. It stays null when that extra is missing or empty, and then
     * its rows are skipped.
     */
    private var record: RetakeRecordPage? = null
    /**
     * Parsed from the "link" extra, following the same null rule as `record`.
     */
    private var link: RetakeLinkRecord? = null
    /**
     * Approval entries from the details request. The list starts empty and is set to an empty list
     * when the response has no result.
     */
    private var approved = listOf<RetakeCourseApproved>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_retake_course)
    }

    override fun init() {
        super.init()
        cvTitle.initTitle(getString(R.string.课程详情), this)
        intent.extras?.let { bundle ->
            if (bundle.getString("course").isNullOrEmpty().not()) {
                record =
                    GsonUtil.fromJson(bundle.getString("course"), RetakeRecordPage::class.java)
            }
            if (bundle.getString("link").isNullOrEmpty().not()) {
                link = GsonUtil.fromJson(bundle.getString("link"), RetakeLinkRecord::class.java)
            }
            // Runs only when the intent carries extras. Without them no request is made and no
            // rows are built.
            getDetails()
        }
    }

    private fun createView() {
        // Paired with `showLoading` in `getDetails`, so the loading state ends once the result is
        // rendered.
        dismissLoading()
        // Clears earlier rows so that a repeated call does not append duplicates.
        llCourse.removeAllViews()
        rvFlow.layoutManager = LinearLayoutManager(this)
        rvFlow.adapter = RetakeApproveAdapter(approved)
        // The flow heading is visible only when at least one approval entry exists.
        tvFlow.show(approved.isNotEmpty())
        with(record) {
            this?.let {
                llCourse.addView(insertItem(getString(R.string.课序号), taskOrder.toString()))
                llCourse.addView(insertItem(getString(R.string.课程), courseName.toString()))
                llCourse.addView(insertItem(getString(R.string.学分), credit.toString()))
                llCourse.addView(
                    insertItem(
                        getString(R.string.任课教师),
                        teachTasks?.firstOrNull()?.courseTeacherFullName
                            ?: (teachTasks?.firstOrNull()?.courseTeacherName ?: "-")
                    )
                )
                llCourse.addView(
                    insertItem(
                        getString(R.string.上课时间),
                        teachTasks?.firstOrNull()?.reEnrollmentTeachTaskCourseTimeBOList?.map {
                            it.startLongTime.toHM() + "~" + it.endLongTime.toHM()
                        }.toString()
                    )
                )
                llCourse.addView(
                    insertItem(
                        getString(R.string.教学场地),
                        teachTasks?.firstOrNull()?.reEnrollmentTeachTaskCourseTimeBOList?.map {
                            it.placeName
                        }.toString()
                    )
                )
                llCourse.addView(
                    insertItem(
                        getString(R.string.原修读学期),
                        teachTasks?.firstOrNull()?.enrolledTermName.toString()
                    )
                )
                llCourse.addView(
                    insertItem(
                        getString(R.string.开课情况),
                        getString(
                            when (courseStatus) {
                                1 -> R.string.已开课
                                2 -> R.string.待开课
                                else -> R.string.已取消
                            }
                        )
                    )
                )
            }
        }
        with(link) {
            this?.let {
                llCourse.addView(insertItem(getString(R.string.开课单位), unitName ?: "-"))
                // Rendered as "[code]name", e.g. code A1 and name X give "[A1]X".
                llCourse.addView(insertItem(getString(R.string.环节), "[$tacheCode]$tacheName"))
                // This row is added only when a title exists, while the other link rows fall back
                // to "-".
                if (titleName.isNullOrEmpty().not()) {
                    llCourse.addView(
                        insertItem(
                            getString(R.string.题目名称),
                            titleName ?: "-"
                        )
                    )
                }
                llCourse.addView(insertItem(getString(R.string.环节类别), tacheTypeName ?: "-"))
                llCourse.addView(insertItem(getString(R.string.学分), credit ?: "-"))
                llCourse.addView(
                    insertItem(
                        getString(R.string.原修读学期),
                        enrolledTermName ?: "-"
                    )
                )
                // The value argument is empty because the span takes precedence in `insertItem`.
                // `auditStatus` 1 to 4 pick their labels, and any other value shows the
                // pending-payment label. Each label is wrapped in a paired marker and converted by
                // `toSimpleColorSpan` into the `SpannableString` shown.
                llCourse.addView(insertItem(getString(R.string.缴费情况), "", when (auditStatus) {
                    1 -> "#&" + getString(R.string.待审核) + "#&"
                    2 -> "##" + getString(R.string.审核通过) + "##"
                    3 -> "#*" + getString(R.string.审核未通过) + "#*"
                    4 -> "#&" + getString(R.string.待报名) + "#&"
                    else -> "#&" + getString(R.string.待缴费) + "#&"
                }.toSimpleColorSpan()))
            }
        }
    }

    private fun getDetails() {
        showLoading(true)
        launch {
            // The expense id comes from the course record if present, otherwise from the link record
            val res = RetrofitHelper.courseStudyApi.getRetakeCourseDetails(
                record?.reEnrollmentExpenseId
                    ?: link?.reEnrollmentExpenseId
            )
            // Stored before the response check. `createView` runs only if `throwResponseError`
            // returns normally.
            approved = res.result ?: emptyList()
            res.throwResponseError()
            // `createView` touches views, so it is dispatched to the main thread.
            withContext(Dispatchers.Main) {
                createView()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: String, v: String?, sv: SpannableString? = null): View {
        val view = layoutInflater.inflate(com.zendeza.android.common_lib.R.layout.cm_item_left_text_k_v, null)
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvValue = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.text = "$k："
        if (sv != null) {
            tvValue.text = sv
        } else {
            tvValue.text = v
        }
        return view
    }
}
