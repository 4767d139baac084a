/*
 * An activity that loads one course-adjustment request from the server, shows it as panels of
 * key/value rows, and lets the user revoke it. init reads the launch extras: a "dtId" extra loads
 * an AdjustDetails, and a "cId" extra loads an AdjustCourses. Each result goes to its own
 * showDetails overload, which rebuilds the source, target and reason panels from scratch. Every
 * row is built by createInfoItem, and attachment images by insertItem. The node extra swaps which
 * course info lands in the source or target panels. A revoke posts to the server, marks the result
 * RESULT_OK and reloads the details.
 */
package com.melrivex.class_schedule.ui.ac

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.show
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.AdjustApprovedAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.AdjustCourses
import com.melrivex.class_schedule.data.AdjustDetails
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityAdjustApprovedDetailsBinding

/**
 * describe:调课审批详情
 */
@Route(path = "/class_schedule/adjustDetails")
class AdjustApprovedDetailsActivity : InitActivity() {
    /**
     * Assigned in onCreate before createInit receives it; every panel update goes through this
     * binding.
     */
    private lateinit var binding: ActivityAdjustApprovedDetailsBinding
    /**
     * Id passed to every request, including revoke; it stays -1 when neither extra is present, and
     * holds the "cId" value when both keys are given.
     */
    private var dtId = -1
    /**
     * When 1, createSource and createTarget swap the source and target course info they display;
     * any other value, including the default 0, keeps them as named.
     */
    private var node = 0
    override fun init() {
        super.init()
        // The title bar is set up before any request starts, so it shows even if loading fails.
        binding.titleBar.initTitle(getString(R.string.调课详情),this)
        val extras = intent.extras
        extras?.let {
            // Details path: loads an AdjustDetails, which fills the reason, status and approval
            // list as well as the course panels.
            if (it.containsKey("dtId")) {
                dtId = it.getInt("dtId")
                getDetails()
            }
            // Course path: loads an AdjustCourses, which fills only the source panels;
            // createAdjust is not reached, so status and approval list stay as laid out. If both
            // keys exist, both requests start.
            if(it.containsKey("cId")){
                dtId = it.getInt("cId")
                getCourses()
            }
            // node is assigned after the requests above are started, so the response handlers see
            // it only if they run after init returns.
            node = it.getInt("node",0)
        }
    }

    /**
     * Standard Activity creation; the view binding is built here because init needs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede createInit, because init reads binding.titleBar.
        binding = ActivityAdjustApprovedDetailsBinding.inflate(layoutInflater)
        createInit(binding)
    }

    /**
     * Also called by revoke to refresh the screen after a successful revoke.
     */
    private fun getDetails() {
        launchByLoading({
            RetrofitHelper.adjustApi.getAdjustDetails(dtId)
        }, {
            showDetails(it.result)
        })
    }
    /**
     * Shares dtId with getDetails; here it carries the "cId" extra value.
     */
    private fun getCourses() {
        launchByLoading({
            RetrofitHelper.adjustApi.getAdjustCourse(dtId)
        }, {
            showDetails(it.result)
        })
    }
    /**
     * A null result leaves the screen unchanged. The target panel is built only when
     * targetCourseInfo is non-null, even though with node 1 createTarget then reads
     * sourceCourseInfo instead.
     */
    private fun showDetails(result: AdjustDetails?) {
        result?.run {
            createSource(this)
            if(targetCourseInfo!=null){
                createTarget(this)
            }
            createAdjust(this)
        }
    }

    /**
     * Null course data leaves the screen unchanged; otherwise only the flat source/after panels
     * are filled.
     */
    private fun showDetails(course: AdjustCourses?) {
        course?.run {
            createSourceCourse(this)
        }
    }
    /**
     * Clears the reason panel first so a reload after revoke does not duplicate rows, then sets
     * the status badge and the approval list.
     */
    private fun createAdjust(adjustDetails: AdjustDetails) {
        binding.adjustReasonLayout.removeAllViews()
        binding.tvStatus.show(true)
        binding.adjustReasonLayout.addView(createInfoItem(R.string.调课原因,adjustDetails.adjustReason))
        if (!adjustDetails.fileUrl.isNullOrEmpty()) {
            // fileUrl arrives as a bracketed, comma-separated string; "[a.png,b.png]" becomes
            // ["a.png", "b.png"]. Spaces after commas are kept, so "[a, b]" yields "a" and " b".
            binding.adjustReasonLayout.addView(insertItem(R.string.附件, adjustDetails.fileUrl.replace("[","").replace("]","").split(",")))
        }
        // remark is read as a non-null string here; an empty remark simply adds no row.
        if (adjustDetails.remark.isNotEmpty()) {
            binding.adjustReasonLayout.addView(createInfoItem(R.string.备注,adjustDetails.remark))
        }
        // Status codes: 2 passed, 3 rejected, 4 revoked; any other value, including 1, shows the
        // pending style.
        when (adjustDetails.checkStatus) {
            2 -> {
                binding.tvStatus.setTextColor(Color.parseColor(CommonColor.successColor))
                binding.tvStatus.setBackgroundResource(R.drawable.ic_pass)
                binding.tvStatus.txtRes(R.string.已通过)
            }
            3 -> {
                binding.tvStatus.setTextColor(Color.parseColor(CommonColor.errColor))
                binding.tvStatus.setBackgroundResource(R.drawable.ic_no_pass)
                binding.tvStatus.txtRes(R.string.已拒绝)
            }
            4 -> {
                binding.tvStatus.setTextColor(Color.parseColor(CommonColor.contentColor))
                binding.tvStatus.setBackgroundResource(R.drawable.ic_revoke)
                binding.tvStatus.txtRes(R.string.已撤销)
            }
            else -> {
                binding.tvStatus.setTextColor(Color.parseColor(CommonColor.warnColor))
                binding.tvStatus.setBackgroundResource(R.drawable.ic_wait_approve)
                binding.tvStatus.txtRes(R.string.待审批)
            }
        }
        // The same object is added once for status 1 and twice otherwise, so the adapter gets one
        // row while pending and two once a decision exists.
        val approvedList = arrayListOf(adjustDetails)
        if(adjustDetails.checkStatus!=1){
            approvedList.add(adjustDetails)
        }
        binding.approvedList.layoutManager = LinearLayoutManager(this)
        val adapter = AdjustApprovedAdapter(approvedList)
        // Both lambda arguments are ignored: a tap on any row asks for confirmation and, once
        // confirmed, dismisses the dialog and revokes by dtId.
        adapter.mListener = { i, adjustDetails ->
            showConfirmAlert(getString(R.string.撤销msg)) {
                it.dismiss()
                revoke()
            }
        }
        binding.approvedList.adapter = adapter
    }

    /**
     * On success, RESULT_OK tells the launching screen something changed, and getDetails reloads
     * through the details endpoint using the same dtId.
     */
    private fun revoke() {
        launchBusiness(
            {
                RetrofitHelper.adjustApi.revokeAdjust(dtId)
            },
            {
                setResult(RESULT_OK)
                getDetails()
            }
        )

    }

    /**
     * Builds one row holding a label and a three-column grid of attachment images that cannot be
     * edited.
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: Int, v: List<String>): View {
        val inflate = LayoutInflater.from(this)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v, null)
        val keyTxt = inflate.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val rvRight = inflate.findViewById<RecyclerView>(com.zendeza.android.common_lib.R.id.rvRight)
        inflate.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
        // The label gets a full-width colon; for example, the attachment label becomes "label：".
        keyTxt.text = "${getString(k)}："
        keyTxt.gravity = Gravity.END
        rvRight.layoutManager = GridLayoutManager(this, 3)
        // Copies v into a new ArrayList that is handed to the adapter.
        val list = arrayListOf<String>()
        for (s in v) {
            list.add(s)
        }
        val adapter =
            NormalImgAdapter(list)
        adapter.editable = false
        rvRight.adapter = adapter
        return inflate
    }

    /**
     * Makes all four target sections visible, then clears and refills them, so repeated calls
     * after a reload never stack rows.
     */
    private fun createTarget(adjustDetails: AdjustDetails) {
        binding.targetText.show(true)
        binding.target2Text.show(true)
        binding.llTarget.show(true)
        binding.llTarget2.show(true)
        binding.llTarget.removeAllViews()
        binding.llTarget2.removeAllViews()
        binding.llTarget.addView(createInfoItem(R.string.课序号,"${adjustDetails.targetTeachTaskOrder}"))
        binding.llTarget.addView(createInfoItem(R.string.课程,adjustDetails.targetCourseName))
        // With node 1 the "target" panel shows sourceCourseInfo, mirroring the swap in
        // createSource.
        val targetCourseInfo = if (node == 1) {
            adjustDetails.sourceCourseInfo
        } else {
            adjustDetails.targetCourseInfo
        }
        if(targetCourseInfo!=null){
            // List.toString renders teachers in brackets, e.g. names A and B become "[A, B]".
            binding.llTarget.addView(createInfoItem(R.string.任课教师,targetCourseInfo.teacherList.map { it.userName }.toString()))
            // Time text is the weekday label, a space, then every start~end range as a bracketed
            // list. dayWeek 1–7 picks the matching day string, and any other value falls back to
            // the label used for 7.
            binding.llTarget.addView(createInfoItem(R.string.上课时间,StringBuilder().append(
                getString(R.string.星期值,when (targetCourseInfo.dayWeek) {
                    1 -> getString(com.zendeza.android.common_lib.R.string.一)
                    2 -> getString(com.zendeza.android.common_lib.R.string.二)
                    3 -> getString(com.zendeza.android.common_lib.R.string.三)
                    4 -> getString(com.zendeza.android.common_lib.R.string.四)
                    5 -> getString(com.zendeza.android.common_lib.R.string.五)
                    6 -> getString(com.zendeza.android.common_lib.R.string.六)
                    7 -> getString(com.zendeza.android.common_lib.R.string.日)
                    else ->getString(com.zendeza.android.common_lib.R.string.日)
                })
            ).append(" ")
                .append(targetCourseInfo.courseTimeList.map {
                    "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}"
                })
                .toString())
            )
            // Week numbers and place/class fields go straight through createInfoItem, so "##" and
            // "html#" markers in them are honoured.
            binding.llTarget.addView(createInfoItem(R.string.上课周次,getString(R.string.周次值,targetCourseInfo.weekNumbers)))
            binding.llTarget.addView(createInfoItem(R.string.教学场地,targetCourseInfo.placeName))
            binding.llTarget.addView(createInfoItem(R.string.上课班级,targetCourseInfo.className))
        }
        // Same node swap for the after-adjustment info shown in llTarget2.
        val targetAfterCourseInfo = if (node == 1) {
            adjustDetails.sourceAfterCourseInfo
        } else {
            adjustDetails.targetAfterCourseInfo
        }
        // Teacher, place and time rows are added only when after-info exists; their order differs
        // from the top panel (place before time).
        if(targetAfterCourseInfo!=null){
            binding.llTarget2.addView(createInfoItem(R.string.任课教师,targetAfterCourseInfo.teacherList.map { it.userName }.toString()))
            binding.llTarget2.addView(createInfoItem(R.string.教学场地,targetAfterCourseInfo.placeName))
            binding.llTarget2.addView(createInfoItem(R.string.上课时间,StringBuilder().append(
                getString(R.string.星期值,when (targetAfterCourseInfo.dayWeek) {
                    1 -> getString(com.zendeza.android.common_lib.R.string.一)
                    2 -> getString(com.zendeza.android.common_lib.R.string.二)
                    3 -> getString(com.zendeza.android.common_lib.R.string.三)
                    4 -> getString(com.zendeza.android.common_lib.R.string.四)
                    5 -> getString(com.zendeza.android.common_lib.R.string.五)
                    6 -> getString(com.zendeza.android.common_lib.R.string.六)
                    7 -> getString(com.zendeza.android.common_lib.R.string.日)
                    else ->getString(com.zendeza.android.common_lib.R.string.日)
                })
            ).append(" ")
                .append(targetAfterCourseInfo.courseTimeList.map {
                    "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}"
                })
                .toString()))
        }
        // The adjusted-weeks row is added even when no after-info exists, so llTarget2 is never
        // left empty.
        binding.llTarget2.addView(createInfoItem(R.string.调课周次,getString(R.string.周次值,adjustDetails.targetAdjustWeekNumStr)))
    }

    /**
     * Fills source panels from flat AdjustCourses fields; unlike createSource, each side has a
     * single time range, so the text has no list brackets.
     */
    private fun createSourceCourse(courses: AdjustCourses) {
        binding.sourceLayout.removeAllViews()
        binding.source2Layout.removeAllViews()
        binding.sourceLayout.addView(createInfoItem(R.string.课序号,"${courses.taskOrder}"))
        binding.sourceLayout.addView(createInfoItem(R.string.课程,"[${courses.courseCode}]${courses.courseName}"))
        // Teacher and class rows show the beforeUserInfoId and classId values exactly as received.
        binding.sourceLayout.addView(createInfoItem(R.string.任课教师,courses.beforeUserInfoId))
        binding.sourceLayout.addView(createInfoItem(R.string.上课时间,
            StringBuilder().append(getString(R.string.星期值,when (courses.beforeDayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else ->getString(com.zendeza.android.common_lib.R.string.日)
            }))
                .append(" ")
                .append(
                    "${courses.beforeStartTime.toHM_8()}~${courses.beforeEndTime.toHM_8()}"
                ).toString()))
        binding.sourceLayout.addView(createInfoItem(R.string.上课周次,getString(R.string.周次值,courses.beforeWeekNumber)))
        binding.sourceLayout.addView(createInfoItem(R.string.教学场地,courses.beforePlaceName))
        binding.sourceLayout.addView(createInfoItem(R.string.上课班级,courses.classId))

        // After-adjustment side: teacher, place, time, then adjusted weeks, matching the row order
        // of createSource's second panel.
        binding.source2Layout.addView(createInfoItem(R.string.任课教师,courses.afterUserInfoId))
        binding.source2Layout.addView(createInfoItem(R.string.教学场地,courses.afterPlaceName))
        binding.source2Layout.addView(createInfoItem(R.string.上课时间,
            StringBuilder().append(getString(R.string.星期值,when (courses.afterDayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else ->getString(com.zendeza.android.common_lib.R.string.日)
            }))
                .append(" ")
                .append(
                    "${courses.afterStartTime.toHM_8()}~${courses.afterEndTime.toHM_8()}"
                ).toString()))
        binding.source2Layout.addView(createInfoItem(R.string.调课周次,getString(R.string.周次值,courses.afterWeekNumber)))
    }

    /**
     * Builds one centred key/value row; the value text decides how it is rendered.
     */
    private fun createInfoItem(res: Int, v: String?): View {
        val inflate = LayoutInflater.from(this)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_center_k_v, null, true)
        val keyTxt = inflate.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val valueText = inflate.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        // Sets only the key label; the value goes into tvValue separately below.
        keyTxt.txtKeyValue(res, "")
        // "##" marks a highlighted value, "html#" marks HTML content
        when {
            // Null or empty values go straight to txtNotNull, before any marker checks.
            v.isNullOrEmpty() -> {
                valueText.txtNotNull(v)
            }
            // "##" is tested first: a value containing both markers has only "##" removed, is
            // shown as plain text in the success colour, and keeps the literal "html#".
            v.contains("##") -> {
                valueText.txtNotNull(v.replace("##",""))
                valueText.setTextColor(Color.parseColor(CommonColor.successColor))
            }
            v.contains("html#") -> {
                // Only the first matching branch runs, so HTML rendering applies only to values
                // without "##".
                valueText.htmlTxt(v.replace("html#",""))
            }
            else -> valueText.txtNotNull(v)
        }
        return inflate
    }

    /**
     * Clears both source panels before refilling, so a reload after revoke does not duplicate
     * rows. It does not toggle visibility, unlike createTarget.
     */
    private fun createSource(adjustDetails: AdjustDetails) {
        binding.sourceLayout.removeAllViews()
        binding.source2Layout.removeAllViews()
        binding.sourceLayout.addView(createInfoItem(R.string.课序号,"${adjustDetails.sourceTeachTaskOrder}"))
        // Course order and name always come from the source fields; only the detailed info below
        // is swapped by node.
        binding.sourceLayout.addView(createInfoItem(R.string.课程,adjustDetails.sourceCourseName))
        // For node 1 the source and target course info are swapped
        val targetCourseInfo = if (node == 1) {
            adjustDetails.targetCourseInfo
        } else {
            adjustDetails.sourceCourseInfo
        }
        if(targetCourseInfo!=null){
            binding.sourceLayout.addView(createInfoItem(R.string.任课教师,targetCourseInfo.teacherList.map { it.userName }.toString()))
            binding.sourceLayout.addView(createInfoItem(R.string.上课时间,
                StringBuilder().append(getString(R.string.星期值,
                    when (targetCourseInfo.dayWeek) {
                        1 -> getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> getString(com.zendeza.android.common_lib.R.string.六)
                        7 -> getString(com.zendeza.android.common_lib.R.string.日)
                        else ->getString(com.zendeza.android.common_lib.R.string.日)
                    }))
                    .append(" ")
                    .append(
                        targetCourseInfo.courseTimeList.map {
                            "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}"
                        }.toString()
                    ).toString())
            )
            binding.sourceLayout.addView(createInfoItem(R.string.上课周次,getString(R.string.周次值,targetCourseInfo.weekNumbers)))
            binding.sourceLayout.addView(createInfoItem(R.string.教学场地,targetCourseInfo.placeName))
            binding.sourceLayout.addView(createInfoItem(R.string.上课班级,targetCourseInfo.className))
        }
        // The after-adjustment info is swapped by node in the same way as the info above.
        val targetAfterCourseInfo = if (node == 1) {
            adjustDetails.targetAfterCourseInfo
        } else {
            adjustDetails.sourceAfterCourseInfo
        }
        if(targetAfterCourseInfo!=null){
            // Filled only when after-info exists; otherwise source2Layout ends up with just the
            // adjusted-weeks row.
            binding.source2Layout.addView(createInfoItem(R.string.任课教师,targetAfterCourseInfo.teacherList.map { it.userName }.toString()))
            binding.source2Layout.addView(createInfoItem(R.string.教学场地,targetAfterCourseInfo.placeName))
            binding.source2Layout.addView(createInfoItem(R.string.上课时间,
                StringBuilder().append(getString(R.string.星期值,
                    when (targetAfterCourseInfo.dayWeek) {
                        1 -> getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> getString(com.zendeza.android.common_lib.R.string.六)
                        7 -> getString(com.zendeza.android.common_lib.R.string.日)
                        else ->getString(com.zendeza.android.common_lib.R.string.日)
                    }))
                    .append(" ")
                    .append(
                        targetAfterCourseInfo.courseTimeList.map {
                            "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}"
                        }
                    ).toString()))
        }
        // Always added last, whether or not after-info was present.
        binding.source2Layout.addView(createInfoItem(R.string.调课周次,
            getString(R.string.周次值,adjustDetails.sourceAdjustWeekNumStr)))
    }
}
