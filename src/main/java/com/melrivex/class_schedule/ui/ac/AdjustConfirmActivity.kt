/*
 * Shows a confirmation screen for a course adjustment request that arrives as JSON in the intent
 * extras, as reqArea, reqSingle or reqExchange, and submits it. init decodes the extras and calls
 * the matching show method, which fills the source, target and reason layouts through
 * createSource, createTarget and createAdjust; these build rows with createInfoItem and
 * insertItem. On confirm, reqArea is committed at once, while reqSingle and reqExchange first go
 * through a server conflict check and a second dialog. Single and exchange commits upload local
 * attachment paths, rewrite fileUrl with the returned server paths, then close earlier screens by
 * name and open AdjustRecordActivity.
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
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.ReqAdjustAreaApply
import com.melrivex.class_schedule.data.ReqAdjustExchange
import com.melrivex.class_schedule.data.ReqAdjustSingle
import com.melrivex.class_schedule.data.ResultAdjustArea
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityAdjustConfirmBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtils

class AdjustConfirmActivity : InitActivity() {
    private lateinit var binding: ActivityAdjustConfirmBinding

    /**
     * Each request is filled only when its extra parses. Every non-null one is rendered and
     * submitted through its own path, so the code does not assume that exactly one is set.
     */
    private var reqArea: ReqAdjustAreaApply? = null
    private var reqExchange: ReqAdjustExchange? = null
    private var reqSingle: ReqAdjustSingle? = null
    /**
     * Set only after uploadPic returns inside commitSingle or commitExchange. A later submit, for
     * example a retry after the apply call failed, therefore skips the upload and sends fileUrl,
     * which already holds server paths. The flag is shared by both paths.
     */
    private var filesUploaded = false

    /**
     * Fills adjustReasonLayout with a reason row, an attachment grid when fileUrl is non-empty,
     * and a remark row when remark is non-empty. Each block clears the layout first, so if more
     * than one request is set, the last non-null one in the order area, single, exchange is the
     * one shown.
     */
    private fun createAdjust() {
        reqArea?.let {
            binding.adjustReasonLayout.removeAllViews()
            binding.adjustReasonLayout.addView(createInfoItem(R.string.调课原因, it.adjustReason))
            // fileUrl is a comma-joined string that may carry list brackets. For example,
            // "[a.jpg,b.jpg]" becomes ["a.jpg", "b.jpg"]. Spaces after commas are not trimmed.
            it.fileUrl.let { url ->
                if (!url.isNullOrEmpty()) {
                    binding.adjustReasonLayout.addView(
                        insertItem(
                            R.string.附件,
                            url.replace("[", "").replace("]", "").split(",")
                        )
                    )
                }
            }
            // The remark row is skipped when remark is null or empty, while the reason row is
            // always added, even for a null reason.
            if (!it.remark.isNullOrEmpty()) {
                binding.adjustReasonLayout.addView(createInfoItem(R.string.备注, it.remark))
            }
        }
        reqSingle?.let {
            binding.adjustReasonLayout.removeAllViews()
            binding.adjustReasonLayout.addView(createInfoItem(R.string.调课原因, it.adjustReason))
            it.fileUrl.let { url ->
                if (!url.isNullOrEmpty()) {
                    binding.adjustReasonLayout.addView(
                        insertItem(
                            R.string.附件,
                            url.replace("[", "").replace("]", "").split(",")
                        )
                    )
                }
            }
            if (!it.remark.isNullOrEmpty()) {
                binding.adjustReasonLayout.addView(createInfoItem(R.string.备注, it.remark))
            }
        }
        reqExchange?.let {
            binding.adjustReasonLayout.removeAllViews()
            binding.adjustReasonLayout.addView(createInfoItem(R.string.调课原因, it.adjustReason))
            it.fileUrl.let { url ->
                if (!url.isNullOrEmpty()) {
                    binding.adjustReasonLayout.addView(
                        insertItem(
                            R.string.附件,
                            url.replace("[", "").replace("]", "").split(",")
                        )
                    )
                }
            }
            if (!it.remark.isNullOrEmpty()) {
                binding.adjustReasonLayout.addView(createInfoItem(R.string.备注, it.remark))
            }
        }
    }

    /**
     * Inflates one key/value row with a null parent, so no layout params come from a container.
     * Markers in the value choose the styling. A value containing "##" has every "##" removed and
     * is drawn in the success color, for example "OK##" shows "OK". A value containing "html#" is
     * rendered as HTML. Because "##" is tested first, a value with both markers keeps "html#" in
     * plain text.
     */
    private fun createInfoItem(res: Int, v: String?): View {
        val view =
            LayoutInflater.from(this)
                .inflate(com.zendeza.android.common_lib.R.layout.cm_item_center_k_v, null, true)
        val keyView: TextView = view.findViewById(com.zendeza.android.common_lib.R.id.tvKey)
        val valueView: TextView = view.findViewById(com.zendeza.android.common_lib.R.id.tvValue)
        keyView.txtKeyValue(res, "")
        when {
            v != null && v.contains("##") -> {
                valueView.txtNotNull(v.replace("##", ""))
                valueView.setTextColor(Color.parseColor(CommonColor.successColor))
            }
            v != null && v.contains("html#") -> {
                valueView.htmlTxt(v.replace("html#", ""))
            }
            else -> {
                valueView.txtNotNull(v)
            }
        }
        return view
    }

    /**
     * Fills sourceLayout with the course before adjustment and source2Layout with the state after
     * it. The fields used differ per request type, and each `!!` throws if the needed course info
     * is missing from the parsed JSON.
     */
    private fun createSource() {
        reqArea?.let {
            binding.sourceLayout.removeAllViews()
            binding.source2Layout.removeAllViews()
            binding.sourceLayout.addView(createInfoItem(R.string.课序号, it.taskOrder.toString()))
            val entity = it.courseInfo!!
            binding.sourceLayout.addView(createInfoItem(R.string.课程, entity.courseName))
            binding.sourceLayout.addView(createInfoItem(R.string.任课教师, it.teacherNames))
            // The times are a List, so string interpolation prints it with brackets. Two slots
            // print as "[t1~t2, t3~t4]" after the weekday text.
            val times =
                entity.courseTimeList.map { c ->
                    "${c.startTime.toHM()}~${c.endTime.toHM()}"
                }
            binding.sourceLayout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(entity.dayWeek)} $times"
                )
            )
            val weeks =
                entity.weekNumberList.map { week -> getString(R.string.周次值, "$week") }
            // Each week number is formatted through the 周次值 resource, and the resulting list again
            // prints as "[...]". For example, weekNumberList [3, 5] gives two formatted entries
            // inside brackets.
            binding.sourceLayout.addView(createInfoItem(R.string.上课周次, "$weeks"))
            binding.sourceLayout.addView(createInfoItem(R.string.教学场地, entity.places))
            binding.sourceLayout.addView(createInfoItem(R.string.上课班级, entity.className))

            // For reqArea, the after section shows only the teachers, the place from
            // afterCourseInfo and adjustWeekNum; no time row is added.
            binding.source2Layout.addView(createInfoItem(R.string.任课教师, it.teacherNames))
            val after = it.afterCourseInfo!!
            binding.source2Layout.addView(createInfoItem(R.string.教学场地, after.places))
            val adjustWeeks =
                it.adjustWeekNum.map { week -> getString(R.string.周次值, "$week") }
            binding.source2Layout.addView(createInfoItem(R.string.调课周次, "$adjustWeeks"))
        }
        reqSingle?.let {
            binding.sourceLayout.removeAllViews()
            binding.source2Layout.removeAllViews()
            val entity = it.courseInfo!!
            binding.sourceLayout.addView(createInfoItem(R.string.课程, entity.courseName))
            binding.sourceLayout.addView(createInfoItem(R.string.任课教师, it.teacherNames))
            // The single and exchange branches format times with toHM_8, while the reqArea branch
            // and showConflict use toHM.
            val times =
                entity.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.sourceLayout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(entity.dayWeek)} $times"
                )
            )
            val weeks =
                entity.weekNumberList.map { week -> getString(R.string.周次值, "$week") }
            binding.sourceLayout.addView(createInfoItem(R.string.上课周次, "$weeks"))
            binding.sourceLayout.addView(createInfoItem(R.string.教学场地, entity.places))
            binding.sourceLayout.addView(createInfoItem(R.string.上课班级, entity.className))

            binding.source2Layout.addView(createInfoItem(R.string.任课教师, it.teacherNames))
            val after = it.afterCourseInfo!!
            binding.source2Layout.addView(createInfoItem(R.string.教学场地, after.places))
            val afterTimes =
                after.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.source2Layout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(after.dayWeek)} $afterTimes"
                )
            )
            val adjustWeeks =
                it.adjustWeekNum.map { week -> getString(R.string.周次值, "$week") }
            binding.source2Layout.addView(createInfoItem(R.string.调课周次, "$adjustWeeks"))
        }
        // For an exchange, the after section pairs targetTeacherNames with the place and time of
        // sourceAfterCourseInfo and the weeks of targetAdjustWeekNum.
        reqExchange?.let {
            binding.sourceLayout.removeAllViews()
            binding.source2Layout.removeAllViews()
            val entity = it.sourceCourseInfo!!
            binding.sourceLayout.addView(createInfoItem(R.string.课程, entity.courseName))
            binding.sourceLayout.addView(
                createInfoItem(
                    R.string.任课教师,
                    it.sourceTeacherNames
                )
            )
            val times =
                entity.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.sourceLayout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(entity.dayWeek)} $times"
                )
            )
            val weeks =
                entity.weekNumberList.map { week -> getString(R.string.周次值, "$week") }
            binding.sourceLayout.addView(createInfoItem(R.string.上课周次, "$weeks"))
            binding.sourceLayout.addView(createInfoItem(R.string.教学场地, entity.places))
            binding.sourceLayout.addView(createInfoItem(R.string.上课班级, entity.className))

            binding.source2Layout.addView(
                createInfoItem(
                    R.string.任课教师,
                    it.targetTeacherNames
                )
            )
            val after = it.sourceAfterCourseInfo!!
            binding.source2Layout.addView(createInfoItem(R.string.教学场地, after.places))
            val afterTimes =
                after.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.source2Layout.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(after.dayWeek)} $afterTimes"
                )
            )
            val adjustWeeks =
                it.targetAdjustWeekNum.map { week -> getString(R.string.周次值, "$week") }
            binding.source2Layout.addView(createInfoItem(R.string.调课周次, "$adjustWeeks"))
        }
    }

    /**
     * Makes all four target views visible before checking reqExchange, and only reqExchange fills
     * them. It is called only from showExchange.
     */
    private fun createTarget() {
        binding.targetText.show(true)
        binding.target2Text.show(true)
        binding.llTarget.show(true)
        binding.llTarget2.show(true)
        reqExchange?.let {
            binding.llTarget.removeAllViews()
            binding.llTarget2.removeAllViews()
            val entity = it.targetCourseInfo!!
            binding.llTarget.addView(createInfoItem(R.string.课程, entity.courseName))
            binding.llTarget.addView(
                createInfoItem(
                    R.string.任课教师,
                    it.targetTeacherNames
                )
            )
            val times =
                entity.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.llTarget.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(entity.dayWeek)} $times"
                )
            )
            val weeks =
                entity.weekNumberList.map { week -> getString(R.string.周次值, "$week") }
            binding.llTarget.addView(createInfoItem(R.string.上课周次, "$weeks"))
            binding.llTarget.addView(createInfoItem(R.string.教学场地, entity.places))
            binding.llTarget.addView(createInfoItem(R.string.上课班级, entity.className))

            // llTarget2 lists sourceTeacherNames, the place from targetCourseInfo (entity), the
            // time from sourceCourseInfo and the weeks from sourceAdjustWeekNum.
            binding.llTarget2.addView(
                createInfoItem(
                    R.string.任课教师,
                    it.sourceTeacherNames
                )
            )
            binding.llTarget2.addView(createInfoItem(R.string.教学场地, entity.places))
            val entity2 = it.sourceCourseInfo!!
            val times2 =
                entity2.courseTimeList.map { c ->
                    "${c.startTime.toHM_8()}~${c.endTime.toHM_8()}"
                }
            binding.llTarget2.addView(
                createInfoItem(
                    R.string.上课时间,
                    "${getDayWeekStr(entity2.dayWeek)} $times2"
                )
            )
            val weeks2 =
                it.sourceAdjustWeekNum.map { week -> getString(R.string.周次值, "$week") }
            binding.llTarget2.addView(createInfoItem(R.string.调课周次, "$weeks2"))
        }
    }

    /**
     * Maps 1 to 6 to the matching character resource. Any other value, including 7, 0 or null,
     * falls to the 日 resource. The result is inserted into the 星期值 format; for example, 3 gives
     * 星期值 formatted with 三.
     */
    private fun getDayWeekStr(dayWeek: Int?): String {
        return getString(
            R.string.星期值, when (dayWeek) {
                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                else -> getString(com.zendeza.android.common_lib.R.string.日)
            }
        )
    }

    /**
     * Builds a row whose value is a read-only image grid with three columns. The list is copied
     * into a new ArrayList for NormalImgAdapter, and the key gets a full-width colon and is
     * aligned to the end.
     */
    @SuppressLint("SetTextI18n")
    private fun insertItem(k: Int, v: List<String>): View {
        val itemView = LayoutInflater.from(this)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_rv_k_v, null)
        val keyView: TextView = itemView.findViewById(com.zendeza.android.common_lib.R.id.tvKey)
        val valueView: RecyclerView = itemView.findViewById(com.zendeza.android.common_lib.R.id.rvRight)
        itemView.setBackgroundResource(com.zendeza.android.common_lib.R.drawable.cm_white_bg)
        keyView.text = "${getString(k)}："
        keyView.gravity = Gravity.END
        valueView.layoutManager = GridLayoutManager(this, 3)
        val adapter = NormalImgAdapter(ArrayList<String>(v))
        adapter.editable = false
        valueView.adapter = adapter
        return itemView
    }

    /**
     * Each show method renders only when its own request is set, so calling all three from init is
     * harmless for the unset ones.
     */
    private fun showArea() {
        reqArea?.let {
            createSource()
            createAdjust()
        }
    }

    /**
     * Builds one message from three optional lists, in the order place, student, teacher, using
     * the 调课冲突类型1, 3 and 2 headers. A section is written only when its list is non-empty; each
     * header ends in a newline and its entries follow.
     */
    private fun showConflict(result: ResultAdjustArea?) {
        // 冲突
        val sb = StringBuilder()
        /*
         * 教学场地冲突
         * */
        result?.placeConflictList?.let {
            if (it.isNotEmpty()) {
                sb.append("${getString(R.string.调课冲突类型1)}：\n")
                it.forEach { c ->
                    sb.append(getString(R.string.周次值, "${c.weekNumber}")).append("  ")
                        .append(getDayWeekStr(c.dayWeek)).append(' ')
                        .append(c.startTime.toHM()).append('~')
                        .append(c.endTime.toHM()).append(' ')
                        .append(c.placeName)
                }
            }
        }
        /*
         * 学生冲突
         * */
        result?.studentConflictList?.let {
            if (it.isNotEmpty()) {
                sb.append("${getString(R.string.调课冲突类型3)}：\n")
                it.forEach { c ->
                    sb.append(getString(R.string.周次值, "${c.weekNumber}")).append("  ")
                        .append(getDayWeekStr(c.dayWeek)).append(' ')
                        .append(c.startTime.toHM()).append('~')
                        .append(c.endTime.toHM())
                }
            }
        }
        /*
         * 教师冲突
         * */
        result?.teacherConflictList?.let {
            if (it.isNotEmpty()) {
                sb.append("${getString(R.string.调课冲突类型2)}：\n")
                it.forEach { c ->
                    sb.append(getString(R.string.周次值, "${c.weekNumber}")).append("  ")
                        .append(getDayWeekStr(c.dayWeek)).append(' ')
                        .append(c.startTime.toHM()).append('~')
                        .append(c.endTime.toHM()).append("  ")
                        .append(c.userName)
                }
            }
        }
        // Shown even when result is null or every list is empty, in which case the body is empty.
        // Confirming only dismisses the dialog; nothing is submitted.
        showConfirmAlert(
            sb.toString(),
            title = getString(R.string.调课冲突title),
            confirm = {
                it.dismiss()
            })
    }

    /**
     * Only the exchange view also fills the target sections through createTarget.
     */
    private fun showExchange() {
        reqExchange?.let {
            createSource()
            createTarget()
            createAdjust()
        }
    }

    private fun showSingle() {
        reqSingle?.let {
            createSource()
            createAdjust()
        }
    }

    /**
     * Uploads the given local paths on Dispatchers.IO. On an exception it hides the loading
     * indicator, prints the trace and rethrows, so the calling launchByLoading block stops before
     * the apply call and filesUploaded stays false.
     */
    private suspend fun uploadPic(lst: List<String>) {
        val server: List<String> = withContext(Dispatchers.IO) {
            try {
                ossPuts("mmkt-edu1", lst)
            } catch (e: Exception) {
                dismissLoading()
                e.printStackTrace()
                throw e
            }
        }

        // Both fields are reset and rebuilt; the safe calls make this a no-op for whichever
        // request is null. reqArea is never touched here.
        reqSingle?.fileUrl = ""
        reqExchange?.fileUrl = ""
        // Joins server paths with commas, adding a comma only after the first. For example, ["u1",
        // "u2"] gives "u1", then "u1,u2".
        server.forEach {
            reqSingle?.fileUrl = "${reqSingle?.fileUrl}${if (reqSingle?.fileUrl.isNullOrEmpty()) it else ",$it"}"
            reqExchange?.fileUrl = "${reqExchange?.fileUrl}${if (reqExchange?.fileUrl.isNullOrEmpty()) it else ",$it"}"
        }
    }


    /**
     * Decodes each request from its extra key, then renders the ones that are non-null. The
     * confirm button asks first: reqArea is committed directly, while single and exchange requests
     * go through a conflict check before any commit.
     */
    override fun init() {
        super.init()
        binding.backIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        intent.extras?.let {
            reqArea = GsonUtil.fromJson(it.getString("reqArea"), ReqAdjustAreaApply::class.java)
            reqSingle = GsonUtil.fromJson(it.getString("reqSingle"), ReqAdjustSingle::class.java)
            reqExchange =
                GsonUtil.fromJson(it.getString("reqExchange"), ReqAdjustExchange::class.java)
            reqArea?.let {
                showArea()
            }
            reqSingle?.let {
                showSingle()
            }
            reqExchange?.let {
                showExchange()
            }
        }
        binding.confirmButton.setOnClickListener {
            val msg = getString(R.string.调课提交msg)
            showConfirmAlert(msg, confirm = {
                it.dismiss()
                reqArea?.let {
                    commit()
                }
                reqSingle?.let {
                    checkSingle()
                }
                reqExchange?.let {
                    checkExchange()
                }
            })
        }
    }

    /**
     * binding is lateinit, so it is inflated here before createInit(binding) and before any method
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustConfirmBinding.inflate(layoutInflater)
        createInit(binding)
    }

    /*
    * 教务调课冲突验证单人自由调课
    * */
    private fun checkSingle() {
        // Sends reqSingle for checking. On success, a second dialog leads to commitSingle;
        // otherwise the conflict lists from the result are shown and nothing is submitted.
        launchByLoading({
            RetrofitHelper.adjustApi.checkSingleConflict(reqSingle!!)
        }, {
            if (it.result?.success == true) {
                // 无异常
                val s = getString(R.string.调课无冲突msg)
                showConfirmAlert(s, confirm = {
                    it.dismiss()
                    commitSingle()
                })
            } else {
                showConflict(it.result)
            }
        })
    }

    /*
    * 教务调课冲突验证教务调课申请
    * */
    private fun checkExchange() {
        // Same flow as checkSingle, with reqExchange and commitExchange.
        launchByLoading({
            RetrofitHelper.adjustApi.checkExchangeConflict(reqExchange!!)
        }, {
            if (it.result?.success == true) {
                // 无异常
                val s = getString(R.string.调课无冲突msg)
                showConfirmAlert(s, confirm = {
                    it.dismiss()
                    commitExchange()
                })
            } else {
                showConflict(it.result)
            }
        })
    }

    /*
    * 教务调课申请
    * */
    private fun commit() {
        // On success, shows the server message, finishes this screen, removes the two earlier
        // screens registered by name and opens AdjustRecordActivity. On failure, it reuses
        // showConflict with the returned result.
        launchByLoading({
            RetrofitHelper.adjustApi.applyAdjustPlace(reqArea!!)
        }, {
            if (it.result?.success == true) {
                ToastUtils.show(it.statusMessage)
                finish()
                MyApplication.instance?.removeObj("AdjustAreaActivity")
                MyApplication.instance?.removeObj("AdjustSourceTableActivity")
                startActivity(AdjustRecordActivity::class.java)
            } else {
                showConflict(it.result)
            }
        })
    }

    /*
    * 教务调课申请
    * */
    private fun commitExchange() {
        launchByLoading({
            // The upload runs inside the loading block, so it shares the indicator, and a failed
            // upload aborts before applyExchange is called.
            reqExchange?.fileUrl?.let {
                if (!filesUploaded && it.isNotEmpty()) {
                    uploadPic(it.split(","))
                    filesUploaded = true
                }
            }
            RetrofitHelper.adjustApi.applyExchange(reqExchange!!)
        }, {
            // The server message is shown on both success and failure; only success closes the
            // registered screens and leaves this one.
            ToastUtils.show(it.statusMessage)
            if (it.result?.success == true) {
                MyApplication.instance?.removeObj("AdjustDateActivity")
                MyApplication.instance?.removeObj("AdjustSourceTableActivity")
                MyApplication.instance?.removeObj("AdjustTargetTableActivity")
                startActivity(AdjustRecordActivity::class.java)
                finish()
            }
        })
    }

    /*
    * 单人自由调课申请
    * */
    private fun commitSingle() {
        launchByLoading({
            // Same upload-then-apply sequence as commitExchange, for reqSingle.
            reqSingle?.fileUrl?.let {
                if (!filesUploaded && it.isNotEmpty()) {
                    uploadPic(it.split(","))
                    filesUploaded = true
                }
            }
            RetrofitHelper.adjustApi.applySingle(reqSingle!!)
        }, {
            ToastUtils.show(it.statusMessage)
            if (it.result?.success == true) {
                // This path removes only two registered screens, whereas the exchange path also
                // removes AdjustTargetTableActivity.
                MyApplication.instance?.removeObj("AdjustDateActivity")
                MyApplication.instance?.removeObj("AdjustSourceTableActivity")
                startActivity(AdjustRecordActivity::class.java)
                finish()
            }
        })
    }


}
