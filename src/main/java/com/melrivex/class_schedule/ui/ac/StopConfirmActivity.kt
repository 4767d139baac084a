/*
 * Shows a stop-class request, passed as JSON in the intent extra "req", as read-only rows, then
 * uploads its attachments and submits it once the user confirms. init parses the extra into req
 * and calls showDetails, which fills courseLayout and stopLayout using createInfoItem and
 * insertItem. After the confirm dialog, commit runs inside launchByLoading. It calls uploadPic to
 * turn fileUrl into uploaded URLs at most once per activity, then calls applyStop. A response with
 * result true finishes this screen, removes the "StopLessonActivity" and "StopSourceTableActivity"
 * entries from MyApplication and opens StopRecordActivity.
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
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.adapter.NormalImgAdapter
import com.zendeza.android.common_lib.base.MyApplication
import com.zendeza.android.common_lib.http.oss.ossPuts
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.ReqStopApply
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityStopConfirmBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

class StopConfirmActivity : InitActivity() {

    private lateinit var binding: ActivityStopConfirmBinding
    private var req: ReqStopApply? = null
    /**
     * Set only after uploadPic returns. By then req.fileUrl already holds the uploaded URLs, so a
     * later commit (for example after applyStop fails) sends them again instead of uploading
     * twice. If the upload throws, the flag stays false.
     */
    private var filesUploaded = false

    /**
     * The value can carry a marker. "##" anywhere means every "##" is removed and the text is
     * shown in CommonColor.successColor, so "##Passed" becomes "Passed". Otherwise "html#" is
     * removed and the rest is rendered as HTML. Anything else, null included, goes to txtNotNull.
     */
    private fun createInfoItem(res: Int, v: String?): View {
        val layoutView: View = LayoutInflater.from(this).inflate(
            R.layout.cm_item_center_k_v, null, true
        )

        val tvKey = layoutView.findViewById<TextView>(R.id.tvKey)
        val tvValue = layoutView.findViewById<TextView>(R.id.tvValue)

        tvKey.txtKeyValue(res, "")

        if (v?.contains("##") == true) {
            tvValue.txtNotNull(v.replace("##", ""))
            tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
        } else {
            if (v?.contains("html#") == true) {
                tvValue.htmlTxt(v.replace("html#", ""))
            } else {
                tvValue.txtNotNull(v)
            }
        }
        return layoutView
    }


    /**
     * Builds a label row ending in a full-width colon, next to a three-column, non-editable image
     * grid over the given strings.
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: Int, v: List<String>): View {
        val layoutView: View = LayoutInflater.from(this).inflate(
            R.layout.cm_item_rv_k_v, null
        )
        val tvKey = layoutView.findViewById<TextView>(R.id.tvKey)
        val rvRight = layoutView.findViewById<RecyclerView>(R.id.rvRight)
        layoutView.setBackgroundResource(R.drawable.cm_white_bg)

        tvKey.text = "${getString(k)}："
        tvKey.gravity = Gravity.END
        rvRight.layoutManager = GridLayoutManager(this, 3)
        val adapter = NormalImgAdapter(ArrayList(v))
        adapter.editable = false

        rvRight.adapter = adapter
        return layoutView
    }

    /**
     * Values 1 to 6 map to their own strings. Every other value, including 7, 0 and null, falls
     * through to R.string.日.
     */
    private fun weekDayName(dayWeek: Int?): String {
        return when (dayWeek) {
            1 -> {
                getString(R.string.一)
            }

            2 -> {
                getString(R.string.二)
            }

            3 -> {
                getString(R.string.三)
            }

            4 -> {
                getString(R.string.四)
            }

            5 -> {
                getString(R.string.五)
            }

            6 -> {
                getString(R.string.六)
            }

            else -> {
                getString(R.string.日)
            }
        }
    }

    private fun showDetails() {
        // Both layouts are cleared before rows are added, so calling this again does not duplicate
        // rows.
        binding.courseLayout.removeAllViews()

        req?.let { req ->
            binding.courseLayout.addView(createInfoItem(R.string.课序号, req.taskOrder.toString()))
            // courseTime is a JSON array of CourseTime. Each entry becomes "start~end" through
            // toHM_8, and the list's toString wraps them, giving text such as "[a~b, c~d]".
            val time = GsonUtil.jsonToList(req.courseTime, CourseTime::class.java)
            binding.courseLayout.addView(createInfoItem(R.string.课程, req.courseName))
            binding.courseLayout.addView(createInfoItem(R.string.任课教师, req.teacherNames))
            binding.courseLayout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getString(R.string.星期值, weekDayName(req.dayWeek))} ${
                        time.map { "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}" }.toString()
                    }"
                )
            )
            // Brackets are stripped and the text is split on commas, so "[1,2,3]" becomes three
            // items, each formatted with R.string.周次值. Spaces are not trimmed, so "[1, 2]" yields
            // " 2". A null weekNumber stays null and is displayed as "null".
            val weekNumber = req.weekNumber?.replace("[", "")?.replace("]", "")?.split(",")
                ?.map { getString(R.string.周次值, it) }
            binding.courseLayout.addView(createInfoItem(R.string.上课周次, weekNumber.toString()))
            binding.courseLayout.addView(createInfoItem(R.string.教学场地, req.placeName))
            binding.courseLayout.addView(createInfoItem(R.string.上课班级, req.className))

            // The same courseTime is parsed again, so the stop section repeats the class time row.
            val time1 = GsonUtil.jsonToList(req.courseTime, CourseTime::class.java)
            binding.stopLayout.removeAllViews()
            binding.stopLayout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getString(R.string.星期值, weekDayName(req.dayWeek))} ${
                        time1.map { "${it.startTime.toHM_8()}~${it.endTime.toHM_8()}" }.toString()
                    }"
                )
            )
            val stopWeekNumber =
                req.stopWeekNumber?.replace("[", "")?.replace("]", "")?.split(",")
                    ?.map { getString(R.string.周次值, it) }
            binding.stopLayout.addView(
                createInfoItem(
                    R.string.停课周次,
                    stopWeekNumber.toString()
                )
            )
            binding.stopLayout.addView(createInfoItem(R.string.停课原因, req.adjustReason))
            // The attachment grid is added only when fileUrl is non-empty. Brackets are stripped
            // the same way as for week lists.
            if (req.fileUrl.isNullOrEmpty().not()) {
                binding.stopLayout.addView(
                    insertItem(
                        R.string.附件,
                        req.fileUrl!!.replace("[", "").replace("]", "").split(",")
                    )
                )
            }
            if (req.remark.isNullOrEmpty().not()) {
                binding.stopLayout.addView(createInfoItem(R.string.备注, req.remark))
            }
        }
    }


    /**
     * Splits fileUrl on commas without stripping brackets and uploads the parts on the IO
     * dispatcher. A failure hides the loading indicator and is rethrown, so commit skips
     * applyStop.
     */
    private suspend fun uploadPic() {
        val list: List<String> = withContext(Dispatchers.IO) {
            try {
                ossPuts(
                    "mmkt-edu1",
                    req?.fileUrl?.split(",") ?: emptyList()
                )
            } catch (e: Exception) {
                dismissLoading()
                e.printStackTrace()
                throw e
            }
        }

        // Replace the local file paths with the uploaded URLs
        req?.fileUrl = ""
        // fileUrl is rebuilt as a comma-joined list. Only the first URL is added without a comma
        // because fileUrl is still empty then. For example, ["u1","u2"] gives "u1,u2".
        for (s in list) {
            req?.let {
                it.fileUrl =
                    "${it.fileUrl}${if (req?.fileUrl.isNullOrEmpty()) s else ",$s"}"
            }
        }
    }

    override fun init() {
        super.init()
        binding.icBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // Without extras, req stays null and no rows are shown.
        intent.extras?.let {
            req = GsonUtil.fromJson(it.getString("req"), ReqStopApply::class.java)
            showDetails()
        }


        // Submission happens only from the confirm dialog's positive action, which dismisses the
        // dialog before calling commit.
        binding.tvNext.setOnClickListener {
            showConfirmAlert(
                getString(R.string.停课提交msg)
            ) {
                it.dismiss()
                commit()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here before createInit receives it, because init and
        // showDetails read it.
        binding = ActivityStopConfirmBinding.inflate(layoutInflater)
        createInit(binding)
    }

    private fun commit() {
        launchByLoading(
            {
                // The upload runs only when there are attachments and they have not already been
                // uploaded.
                if (!filesUploaded && req?.fileUrl.isNullOrEmpty().not()) {
                    uploadPic()
                    filesUploaded = true
                }
                RetrofitHelper.stopApi.applyStop(req!!)
            },
            {
                // The status message is always shown. Navigation happens only when result is
                // exactly true, so a null result counts as failure.
                ToastUtils.show(it.statusMessage)
                if (it.result == true) {
                    finish()
                    MyApplication.instance?.removeObj("StopLessonActivity")
                    MyApplication.instance?.removeObj("StopSourceTableActivity")
                    startActivity(StopRecordActivity::class.java)
                }
            }
        )
    }


}
