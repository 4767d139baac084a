/*
 * Shows one class-suspension record as stacked key/value rows, either as a plain course view or as
 * a full approval record with a status badge and an approval list. init reads the launch extras
 * and picks one loader, and both loaders keep their id in the shared dtId field. The fetched
 * result goes to showCourses or showDetails, which rebuild courseLayout and stopReasonLayout from
 * rows made by createInfoItem and insertItem. In the detail view, the approval list's listener
 * asks for confirmation and then calls revoke, which reports RESULT_OK and reloads the details.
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
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.StopApprovedAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.StopCourse
import com.melrivex.class_schedule.data.StopDetails
import com.melrivex.class_schedule.databinding.ActivityStopApprovedDetailsBinding

/**
 * Callers open this screen through the router by this path, passing either a "dtId" or a "cId"
 * long in the extras.
 */
@Route(path = "/class_schedule/stopDetails")
class StopApprovedDetailsActivity : InitActivity() {
    private lateinit var binding: ActivityStopApprovedDetailsBinding
    /**
     * Stays -1 when neither extra is present, and then no request is made; otherwise it holds
     * whichever id init read last, and every network call here sends it.
     */
    private var dtId: Long = -1

    /**
     * Extension on a string resource id, where the receiver is the row's label. Markers in the
     * value pick the rendering: "##" is stripped and the text turns success-coloured, e.g. "通过##"
     * shows "通过"; "html#" is stripped and the rest is rendered as HTML; anything else, null
     * included, goes to txtNotNull. "##" is checked first, so a value holding both markers keeps
     * the "html#" text literally.
     */
    private fun Int.createInfoItem(value: String?): View {
        val item = LayoutInflater.from(this@StopApprovedDetailsActivity)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_center_k_v, null, true)
        val tvKey = item.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvValue = item.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.txtKeyValue(this, "")
        when {
            value?.contains("##") == true -> {
                tvValue.txtNotNull(value.replace("##", ""))
                tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
            }
            value?.contains("html#") == true -> {
                tvValue.htmlTxt(value.replace("html#", ""))
            }
            else -> tvValue.txtNotNull(value)
        }
        return item
    }

    @SuppressLint("SetTextI18n")
    private fun insertItem(k: Int, v: List<String>): View {
        val item = LayoutInflater.from(this)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v, null)
        val tvKey = item.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val rvRight = item.findViewById<RecyclerView>(com.zendeza.android.common_lib.R.id.rvRight)
        item.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
        // The label gets a full-width colon appended and is right-aligned so it lines up against
        // the grid.
        tvKey.text = "${getString(k)}："
        tvKey.gravity = Gravity.END
        rvRight.layoutManager = GridLayoutManager(this, 3)
        rvRight.adapter = NormalImgAdapter(v.toCollection(ArrayList())).apply {
            editable = false
        }
        return item
    }

    /**
     * A null result returns early and leaves whatever rows are already shown.
     */
    private fun showCourses(result: StopCourse?) {
        result ?: return
        binding.apply {
            //阶段一
            courseLayout.removeAllViews()
            // The layout is cleared first so that a reload replaces the rows instead of appending
            // duplicates.
            courseLayout.addView(R.string.课序号.createInfoItem(result.taskOrder.toString()))
            courseLayout.addView(R.string.课程.createInfoItem(result.courseName))
            courseLayout.addView(R.string.任课教师.createInfoItem(result.userInfoId))
            // dayWeek 1 to 7 maps to a day name; any other value, such as 0, falls back to 日, the
            // same as 7.
            val dayCn = when (result.dayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else -> getString(com.zendeza.android.common_lib.R.string.日)
            }
            courseLayout.addView(R.string.上课时间.createInfoItem(
                "${getString(R.string.星期值, dayCn)} ${result.startTime}~${result.endTime}"
            ))
            // A string such as "[1,2,3]" loses its brackets, splits into "1","2","3", and each
            // part is formatted with 周次值; the list's toString then shows them bracketed and
            // comma-separated. Spaces after commas are kept in each part, and "[]" yields one
            // empty entry.
            val weeks = result.weekNumber.replace("[", "").replace("]", "").split(",")
                .map { getString(R.string.周次值, it) }
            courseLayout.addView(R.string.上课周次.createInfoItem(weeks.toString()))
            courseLayout.addView(R.string.上课班级.createInfoItem(result.classId))
            courseLayout.addView(R.string.教学场地.createInfoItem(result.placeName))
            //阶段二
            stopReasonLayout.removeAllViews()
            // The stop time is labelled with the course's own dayWeek, because the result has no
            // separate stop weekday.
            val dayCn2 = when (result.dayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else -> getString(com.zendeza.android.common_lib.R.string.日)
            }
            stopReasonLayout.addView(R.string.停课时间.createInfoItem(
                "${getString(R.string.星期值, dayCn2)} ${result.stopTime}"
            ))
            val stopWeeks = result.stopWeekNumber.replace("[", "").replace("]", "").split(",")
                .map { getString(R.string.周次值, it) }
            stopReasonLayout.addView(R.string.停课周次.createInfoItem(stopWeeks.toString()))
        }
    }

    /**
     * Same two-section layout as showCourses, filled from the approval record, plus attachments,
     * remark, status badge and approval list.
     */
    private fun showDetails(result: StopDetails?) {
        result ?: return
        // courseTime is a JSON string; it is parsed into CourseTime entries whose start and end
        // are formatted with toHM_8 below.
        val times = GsonUtil.jsonToList(result.courseTime, CourseTime::class.java)
        binding.apply {
            //阶段一
            courseLayout.removeAllViews()
            courseLayout.addView(R.string.课序号.createInfoItem(result.taskOrder.toString()))
            courseLayout.addView(R.string.课程.createInfoItem(result.courseName))
            // The teacher names are joined through List.toString, so two teachers appear as "[A,
            // B]".
            courseLayout.addView(R.string.任课教师.createInfoItem(result.teacherList.map { it.userName }.toString()))
            val dayCn = when (result.dayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else -> getString(com.zendeza.android.common_lib.R.string.日)
            }
            // Every parsed time slot is shown as start~end inside one bracketed list, e.g. two
            // slots give "[a~b, c~d]" after the weekday.
            courseLayout.addView(R.string.上课时间.createInfoItem(
                "${getString(R.string.星期值, dayCn)} ${times.map { "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}" }}"
            ))
            val weeks = result.weekNumber.replace("[", "").replace("]", "").split(",")
                .map { getString(R.string.周次值, it) }
            courseLayout.addView(R.string.上课周次.createInfoItem(weeks.toString()))
            courseLayout.addView(R.string.教学场地.createInfoItem(result.placeName))
            courseLayout.addView(R.string.上课班级.createInfoItem(result.className))
            //阶段二
            stopReasonLayout.removeAllViews()
            val dayCn2 = when (result.dayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                7 -> getString(com.zendeza.android.common_lib.R.string.日)
                else -> getString(com.zendeza.android.common_lib.R.string.日)
            }
            // The stop time is built from the same courseTime slots as the class time, not from a
            // separate stop field.
            stopReasonLayout.addView(R.string.停课时间.createInfoItem(
                "${getString(R.string.星期值, dayCn2)} ${times.map { "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}" }}"
            ))
            val stopWeeks = result.stopWeekNumber.replace("[", "").replace("]", "").split(",")
                .map { getString(R.string.周次值, it) }
            stopReasonLayout.addView(R.string.停课周次.createInfoItem(stopWeeks.toString()))
            stopReasonLayout.addView(R.string.停课原因.createInfoItem(result.adjustReason))
            //停课附件
            if (!result.fileUrl.isNullOrEmpty()) {
                stopReasonLayout.addView(
                    insertItem(R.string.附件, result.fileUrl.split(","))
                )
            }
            //备注
            if (!result.remark.isNullOrEmpty()) {
                stopReasonLayout.addView(R.string.备注.createInfoItem(result.remark))
            }
            tvStatus.show(true)
            // Status 2, 3 and 4 get their own colour, badge and text; every other value, 1
            // included, shows as pending.
            when (result.checkStatus){
                2 -> {
                    tvStatus.setTextColor(Color.parseColor(CommonColor.successColor))
                    tvStatus.setBackgroundResource(R.drawable.ic_pass)
                    tvStatus.txtRes(R.string.已通过)
                }
                3 -> {
                    tvStatus.setTextColor(Color.parseColor(CommonColor.errColor))
                    tvStatus.setBackgroundResource(R.drawable.ic_no_pass)
                    tvStatus.txtRes(R.string.已拒绝)
                }
                4 -> {
                    tvStatus.setTextColor(Color.parseColor(CommonColor.contentColor))
                    tvStatus.setBackgroundResource(R.drawable.ic_revoke)
                    tvStatus.txtRes(R.string.已撤销)
                }
                else -> {
                    tvStatus.setTextColor(Color.parseColor(CommonColor.warnColor))
                    tvStatus.setBackgroundResource(R.drawable.ic_wait_approve)
                    tvStatus.txtRes(R.string.待审批)
                }
            }
            // The list holds the record once when checkStatus is 1 and twice otherwise, so the
            // adapter shows one or two entries built from the same object.
            val items = arrayListOf(result).apply {
                if (result.checkStatus != 1)
                    this.add(result)
            }
            rvApproved.layoutManager = LinearLayoutManager(this@StopApprovedDetailsActivity)
            rvApproved.adapter = StopApprovedAdapter(items).apply {
                // Both listener arguments are ignored; a confirmed dialog is dismissed before the
                // revoke request is sent.
                mListener = { _, _ ->
                    showConfirmAlert(getString(R.string.撤销msg), confirm = {
                        it.dismiss()
                        revoke()
                    })
                }
            }
        }
    }

    /**
     * The title is set before the extras are read. A request is fired for each key present, and
     * "cId" reuses dtId.
     */
    override fun init() {
        super.init()
        binding.cvTitle.initTitle(getString(R.string.停课记录),this)
        intent.extras?.apply {
            if (this.containsKey("dtId")) {
                dtId = this.getLong("dtId")
                getStopDetails()
            }
            if (this.containsKey("cId")) {
                dtId = this.getLong("cId")
                getStopCourses()
            }
        }
    }


    /**
     * binding is assigned before createInit receives it, because init and both display methods
     * read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStopApprovedDetailsBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun getStopCourses() {
        // On success, the response's result goes to showCourses, which ignores a null result.
        launchByLoading({ RetrofitHelper.stopApi.getStopCourse(dtId) }) {
            showCourses(it.result)
        }
    }

    private fun getStopDetails() {
        // Also used by revoke to refresh the status badge and list after a change.
        launchByLoading({ RetrofitHelper.stopApi.getStopDetails(dtId) }) {
            showDetails(it.result)
        }
    }

    /**
     * On success, RESULT_OK tells the opener that the record changed, and the details are then
     * fetched again so the badge shows the new status.
     */
    private fun revoke() {
        launchBusiness({ RetrofitHelper.stopApi.revokeStop(dtId) }, {
            setResult(RESULT_OK)
            getStopDetails()
        })
    }
}
