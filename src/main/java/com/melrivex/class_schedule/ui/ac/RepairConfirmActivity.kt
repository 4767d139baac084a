/*
 * Shows the details of a make-up class request and then submits it. A ReqRepair is read as JSON
 * from the "repair" extra and kept in req, which every later step shares. showDetails turns req
 * into key/value rows, and tvNext calls check. check sends req to checkRepair. An empty result
 * leads to a confirm dialog that calls commit, while a non-empty result is grouped by conflictType
 * into one dialog.
 */
package com.melrivex.class_schedule.ui.ac

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.R as CR
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.ReqRepair
import com.melrivex.class_schedule.data.ResCheckConflict
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.databinding.ActivityRepiarConfirmBinding
import unnamed.ToastUtils

//补课确认
class RepairConfirmActivity : InitActivity() {

    /**
     * Assigned in onCreate before createInit is called; init reads it, so reading it any earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityRepiarConfirmBinding
    /**
     * Stays null when the activity has no extras; showDetails, check, showConflict and commit all
     * read this one instance.
     */
    private var req : ReqRepair? = null

    override fun init() {
        super.init()

        binding.icBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // With no extras, req stays null and no rows are shown, but tvNext is still wired below.
        intent.extras?.let {
            req = GsonUtil.fromJson(it.getString("repair"), ReqRepair::class.java)
            showDetails()
        }

        binding.tvNext.setOnClickListener {
            check()
        }
    }

    private fun showDetails() {
        // Clearing first means a repeat call rebuilds the rows instead of appending duplicates,
        // and a null req leaves the list empty.
        binding.courseLayout.removeAllViews()

        val repair = req ?: return

        binding.courseLayout.addView(createInfoItem(R.string.课序号, "${repair.taskOrder}"))
        binding.courseLayout.addView(createInfoItem(R.string.课程, repair.theoryPracticeCourseName))
        binding.courseLayout.addView(createInfoItem(R.string.班级, repair.className))
        binding.courseLayout.addView(createInfoItem(R.string.任课教师, repair.courseTeacherName))

        //教学场地
        val place = StringBuffer()
        // Only the first place may appear without a time range, and only when its placeTimes is
        // empty. Every later place starts on a new line as "（placeTimes）start~end room". For
        // places A (no times) and B (times "1-2"), the value becomes "A", a newline, then
        // "（1-2）start~end B".
        repair.places.forEach {
            if (place.isEmpty()) {
                if (it.placeTimes.isEmpty())
                    place.append(it.classroomName)
                else
                    place.append("（${it.placeTimes}）${it.startTimeLongTime?.toHM_8()}~${it.endTimeLongTime?.toHM_8()} ${it.classroomName}")
            } else {
                place.append("\n（${it.placeTimes}）${it.startTimeLongTime?.toHM_8()}~${it.endTimeLongTime?.toHM_8()} ${it.classroomName}")
            }
        }
        binding.courseLayout.addView(createInfoItem(R.string.教学场地, place.toString()))

        //补课时间
        binding.courseLayout.addView(createInfoItem(R.string.补课时间,"${
            getString(R.string.星期值, when(repair.dayWeek){
                1->getString(CR.string.一)
                2->getString(CR.string.二)
                3->getString(CR.string.三)
                4->getString(CR.string.四)
                5->getString(CR.string.五)
                6->getString(CR.string.六)
                7->getString(CR.string.日)
                else->getString(CR.string.日)
            })
        } ${repair.time1!!.toHM_8()}"))

        // weekNames is passed through unchanged, so a "##" or "html#" marker in it is handled by
        // createInfoItem like any other value.
        binding.courseLayout.addView(createInfoItem(R.string.补课周, repair.weekNames))
    }

    /**
     * Picks a display mode by marker. A value containing "##" has every "##" removed and is
     * coloured with successColor. Otherwise a value containing "html#" has that removed and is
     * rendered by htmlTxt. Anything else is set as plain text. "##" is checked first, so
     * "OK##html#" shows "OKhtml#" in the success colour.
     */
    private fun createInfoItem(res:Int, v:String?): View {
        // The parent is null, so the attach flag has no effect and the inflated item root is
        // returned detached, ready for addView.
        val k_v = LayoutInflater.from(this).inflate(CR.layout.cm_item_center_k_v, null, true)
        val tvKey = k_v.findViewById<TextView>(CR.id.tvKey)
        val tvValue = k_v.findViewById<TextView>(CR.id.tvValue)
        // The key text comes from the resource id with an empty value part; the value goes into
        // the separate tvValue view.
        tvKey.txtKeyValue(res, "")
        if (v?.contains("##") == true) {
            tvValue.txtNotNull(v.replace("##",""))
            tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
        }
        else if (v?.contains("html#") == true) {
            tvValue.htmlTxt(v.replace("html#",""))
        }
        else {
            tvValue.txtNotNull(v)
        }
        return k_v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before createInit receives it, because init sets listeners on its
        // views.
        binding = ActivityRepiarConfirmBinding.inflate(layoutInflater)
        createInit(binding)
    }

    //检测
    private fun check() {
        // The first lambda makes the network call, and the second receives the parsed response.
        launchByLoading({
            RetrofitHelper.repairApi.checkRepair(req!!)
        }) { res->

            if (res.result.isNullOrEmpty()) {

                // A null or empty result means no conflicts. Confirming dismisses the dialog and
                // then calls commit, so nothing is submitted without this confirmation.
                showConfirmAlert(getString(R.string.补课无冲突msg)){
                    it.dismiss()
                    commit()
                }
            } else {
                // When conflicts exist, only the conflict dialog is shown; commit is not reachable
                // from this path.
                showConflict(res.result!!)
            }
        }
    }

    //显示冲突
    private fun showConflict(result: List<ResCheckConflict>) {

        //冲突1
        var conflict1 = StringBuilder()
        //冲突2
        var conflict2 = StringBuilder()
        //冲突3
        var conflict3 = StringBuilder()
        //冲突4
        var conflict4 = StringBuilder()

        //冲突说明
        var conflict = StringBuilder()

        //教学场地
        val place = StringBuffer()
        // Classroom names only, one per line, with no times; this text is the subject of type 0
        // entries.
        req?.places?.forEach {
            if (place.isEmpty()) {
                place.append(it.classroomName)
            } else {
                place.append("\n" + it.classroomName)
            }
        }

        // Entries are sorted into four builders: conflictType 0 uses the places, 1 the teacher
        // name, 2 a fixed literal, and any other value goes to the fourth group with the course
        // name. Each group gets its header once, when its builder is first written. A null or
        // non-numeric dayWeek falls back to 1. For types [1, 0, 1], conflict1 holds one item and
        // conflict2 holds its header plus two items.
        result.forEach {
            when(it.conflictType){
                0->{

                    if (conflict1.isEmpty()) {
                        conflict1.append(getString(R.string.调课冲突类型1) + "：\n")
                    }
                    val text = run {
                        getString(
                            R.string.冲突详情item,
                            place.toString(),
                            "${getString(R.string.周次值,it.weekNumber.toString())}",
                            getWeekValue(it.dayWeek?.toIntOrNull()?:1),
                            "${it.startTime?.toLong()?.toHM()}~${it.endTime?.toLong()?.toHM()}"
                        )
                    }
                    conflict1.append(text)
                }
                1->{
                    if (conflict2.isEmpty()) {
                        conflict2.append(getString(R.string.调课冲突类型2) + "：\n")
                    }
                    val text = run {
                        getString(
                            R.string.冲突详情item,
                            req?.courseTeacherName,
                            "${getString(R.string.周次值,it.weekNumber.toString())}",
                            getWeekValue(it.dayWeek?.toIntOrNull()?:1),
                            "${it.startTime?.toLong()?.toHM()}~${it.endTime?.toLong()?.toHM()}"
                        )
                    }
                    conflict2.append(text)
                }
                2->{
                    if (conflict3.isEmpty()) {
                        conflict3.append(getString(R.string.调课冲突类型3) + "：\n")
                    }
                    val text = run {
                        getString(
                            R.string.冲突详情item,
                            "源节点学生",
                            "${getString(R.string.周次值,it.weekNumber.toString())}",
                            getWeekValue(it.dayWeek?.toIntOrNull()?:1),
                            "${it.startTime?.toLong()?.toHM()}~${it.endTime?.toLong()?.toHM()}"
                        )
                    }

                    conflict3.append(text)
                }
                else->{
                    if (conflict4.isEmpty()) {
                        conflict4.append(getString(R.string.调课冲突类型4) + "：\n")
                    }
                    val text = run {
                        getString(
                            R.string.补课冲突item,
                            "[${req?.theoryPracticeCourseName}]",
                            "${getString(R.string.周次值,it.weekNumber.toString())}",
                            getWeekValue(it.dayWeek?.toIntOrNull()?:1),
                            "${it.startTime?.toLong()?.toHM()}~${it.endTime?.toLong()?.toHM()}"
                        )
                    }
                    conflict4.append(text)
                }
            }
        }

        // Groups are joined in type order. A newline is put before a group only once conflict
        // already holds text, so empty leading groups add no blank lines.
        conflict.append(conflict1.toString())
        conflict.append(if (conflict.isEmpty()) conflict2.toString() else "\n" + conflict2)
        conflict.append(if (conflict.isEmpty()) conflict3.toString() else "\n" + conflict3)
        conflict.append(if (conflict.isEmpty()) conflict4.toString() else "\n" + conflict4)

        // This dialog only dismisses, so the user stays on this screen.
        showConfirmAlert(conflict.toString(),getString(R.string.补课冲突title)){
            it.dismiss()
        }
    }

    //周几
    private fun getWeekValue(dayWeek: Int):String {
        // Values 1 to 7 map to day resources, and any other value gets the same resource as 7. The
        // result is wrapped in the weekday template string.
        return getString(
            R.string.星期值,
            when (dayWeek) {
                1 -> getString(CR.string.一)
                2 -> getString(CR.string.二)
                3 -> getString(CR.string.三)
                4 -> getString(CR.string.四)
                5 -> getString(CR.string.五)
                6 -> getString(CR.string.六)
                7 -> getString(CR.string.日)
                else -> getString(CR.string.日)
            }
        )
    }

    //没有冲突提交
    internal fun commit() {
        // The status message is always toasted, and only a result of exactly true reaches
        // setResultOk.
        launchByLoading({
            RetrofitHelper.repairApi.commitRepair(req!!)
        }) { res->
            ToastUtils.show(res.statusMessage)
            if (res.result == true)setResultOk(Bundle())
        }
    }
}
