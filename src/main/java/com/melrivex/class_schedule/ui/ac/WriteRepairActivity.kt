/*
 * Builds a ReqRepair for a course that arrives as JSON in the intent extras, then passes it to
 * RepairConfirmActivity. init reads the extras and calls createItem. createItem lists the course
 * details, connects each input so it writes into the shared req, and fills in the fixed request
 * fields from the course and CommonRepository. The teacher, date, place and week pickers each
 * store their own part in req. Places need the session count, date and durations first, and weeks
 * need every earlier check in checkInput to pass. Next runs the full check and opens the confirm
 * screen. A RESULT_OK from that screen is passed on through setResultOk.
 */
package com.melrivex.class_schedule.ui.ac

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendeza.android.common_lib.CommonColor
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseChoiceObj
import com.zendeza.android.common_lib.ktx.htmlTxt
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtNotNull
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.WheelView
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.PopWeekAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.RepairList
import com.melrivex.class_schedule.data.RepairPlace
import com.melrivex.class_schedule.data.ReqRepair
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimesList
import com.melrivex.class_schedule.data.WeekList
import com.melrivex.class_schedule.databinding.ActivityWriteRepairBinding
import com.melrivex.class_schedule.dialog.SetPlaceDialog
import com.melrivex.class_schedule.widget.LabelInputItem
import unnamed.ToastUtils

class WriteRepairActivity : InitActivity() {
    private lateinit var binding: ActivityWriteRepairBinding

    /**
     * Filled from the "course" extra in init. It stays null when there are no extras, and then
     * createItem is never called.
     */
    var course: RepairList? = null
    private var termId = -1
    /**
     * A campusId of 0 in the extras is stored as null, so the request carries no campus in that
     * case.
     */
    private var campusId: Long? = -1
    private var schoolCalendarId = -1

    /**
     * The one request object that every picker and input listener writes into. checkInput
     * validates it, and it is serialised as-is for the confirm screen.
     */
    val req = ReqRepair()

    /**
     * Registered as a property initialiser so it exists before the activity starts. setResultOk is
     * only called when the confirm screen returns RESULT_OK.
     */
    private val confirm =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResultOk(Bundle())
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWriteRepairBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()

        binding.txtTitle.txtRes(R.string.补课)
        binding.icBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.tvLast.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.tvNext.setOnClickListener {
            checkInput(1)
        }

        intent.extras?.run {
            course = GsonUtil.fromJson(getString("course"), RepairList::class.java)
            course?.userInfos?.forEach {
                it.nameStr = it.userInfoName
                // A teacher starts selected only if their id matches the current user's. The !!
                // throws if the current user id is not loaded yet.
                it.isSelect = it.userInfoId == CommonRepository.commonData.userInfoId.value!!
            }
            // Shows the current user's name by default, or an empty value when they are not among
            // the course teachers.
            binding.cvTeacher.value = course?.userInfos?.firstOrNull { it.isSelect }?.userInfoName ?: ""

            termId = getInt("termId")
            campusId = getLong("campusId", 0).run { if (this == 0L) null else this }
            schoolCalendarId = getInt("schoolCalendarId")

            createItem()
        }
    }

    /**
     * @param type 0 选择周次 1 确认
     */
    private fun checkInput(type: Int) {
        // The checks run in screen order and stop at the first gap. The toast reuses that field's
        // label as its message.
        if (req.places.isEmpty()) {
            ToastUtils.showToast(binding.cvPlace.key)
            return
        }
        if (req.times == null) {
            ToastUtils.showToast(binding.courseNumItem.key)
            return
        }
        if (req.sectionTime == null) {
            ToastUtils.showToast(binding.lessonTimeItem.key)
            return
        }
        // An interval is only required for two or more sessions. A count of 1 sets recessTime to
        // 0, so it passes this check.
        if (req.times!! > 1 && req.recessTime == null) {
            ToastUtils.showToast(binding.cvIntervalTime.key)
            return
        }
        if (req.time1 == null) {
            ToastUtils.showToast(binding.dateItem.key)
            return
        }
        if (req.dayWeek == null) {
            ToastUtils.showToast(binding.weekItem.key)
            return
        }

        // Type 0 is the week picker, which needs every field above but not the weeks themselves.
        // Any other type is the final confirm, which also needs weekNumber.
        if (type == 0) {
            getCampusWeeks()
        } else {
            if (req.weekNumber == null) {
                ToastUtils.showToast(binding.weekItem.key)
                return
            } else {
                confirm.launch(Intent(this, RepairConfirmActivity::class.java).apply {
                    putExtra("repair", GsonUtil.toJson(req))
                })
                return
            }
        }
    }

    // 创建日期
    private val weekName = arrayListOf("")
    /**
     * Each list starts with an empty entry, so indexOf returns the real value. The Monday label
     * sits at index 1. "05" in hours sits at 5. "00" in mins sits at 1, which the time calculation
     * corrects with -1. Hours run from 01 to 23.
     */
    private val mins = arrayListOf("")
    private val hours = arrayListOf("")

    private fun createDateStr() {
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.一)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.二)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.三)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.四)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.五)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.六)))
        weekName.add(getString(R.string.星期值, getString(com.zendeza.android.common_lib.R.string.日)))

        for (i in 1..23) hours.add(if (i < 10) "0$i" else i.toString())
        for (i in 0..59) mins.add(if (i < 10) "0$i" else i.toString())
    }

    /**
     * The value text picks its style from markers. A value containing "##" has them stripped and
     * is shown in the success colour. A value containing "html#" has the marker stripped and is
     * rendered as HTML. Anything else, null included, goes to txtNotNull.
     */
    private fun createInfoItem(res: Int, v: String?): View {
        val view = LayoutInflater.from(this)
            .inflate(com.zendeza.android.common_lib.R.layout.cm_item_center_k_v, null, true)
        val tvKey = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvKey)
        val tvValue = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.tvValue)
        tvKey.txtKeyValue(res, "")
        if (v?.contains("##") == true) {
            tvValue.txtNotNull(v.replace("##", ""))
            tvValue.setTextColor(Color.parseColor(CommonColor.successColor))
        } else if (v?.contains("html#") == true) {
            tvValue.htmlTxt(v.replace("html#", ""))
        } else {
            tvValue.txtNotNull(v)
        }
        return view
    }

    private fun createItem() {
        course?.run {
            binding.llCourse.run {
                removeAllViews()
                addView(createInfoItem(R.string.课序号, taskOrder.toString()))
                addView(createInfoItem(R.string.开课单位, unitName))
                addView(createInfoItem(R.string.课程, "[$courseCode]$courseName"))
                addView(createInfoItem(R.string.班级, className))
            }


            binding.cvTeacher.setOnClickListener {
                showPop(
                    binding.cvTeacher,
                    course!!.userInfos
                ) { pos ->
                    req.courseTeacherId = course!!.userInfos.filter { it.isSelect }
                        .map { it.userInfoId }
                    req.courseTeacherName =
                        course!!.userInfos.filter { it.isSelect }.map { it.userInfoName }
                            .toString()
                }
            }

            // Place slots are derived from the count, date, lesson length and interval, so the
            // dialog only opens once these hold usable values. The interval is skipped when the
            // count is exactly "1".
            binding.cvPlace.setOnClickListener {
                val c = binding.courseNumItem.value
                val d = binding.dateItem.value
                val l = binding.lessonTimeItem.value
                if (c.isNullOrEmpty()) {
                    ToastUtils.showToast(binding.courseNumItem.key)
                } else if (d.isNullOrEmpty()) {
                    ToastUtils.showToast(binding.dateItem.key)
                } else if (l?.toString()?.toIntOrNull() == null) {
                    ToastUtils.showToast(binding.lessonTimeItem.key)
                } else if (binding.courseNumItem.value != "1" && binding.cvIntervalTime.value?.toString()?.toIntOrNull() == null) {
                    ToastUtils.showToast(binding.cvIntervalTime.key)
                } else showPlaceDialog(binding.cvPlace)
            }

            // Rejects the whole insertion by returning "" if any typed character is outside 1–6.
            // Returning null accepts the text unchanged. Together with LengthFilter(1), this keeps
            // the session count between 1 and 6.
            val lastNumFilter =
                InputFilter { source, start, end: Int, dest, dstart: Int, dend: Int ->
                    val regexStr = "123456"
                    for (i in start until end) {
                        if (!regexStr.contains(source[i])) {
                            return@InputFilter ""
                        }
                    }
                    return@InputFilter null
                }

            binding.courseNumItem.input.setText("1")
            binding.courseNumItem.input.inputType = InputType.TYPE_CLASS_PHONE
            binding.courseNumItem.input.filters =
                arrayOf(
                    InputFilter.LengthFilter(1),
                    lastNumFilter
                )
            // The interval field's show state follows whether the count is at least 2. An empty
            // field clears recessTime but leaves req.times as it was.
            binding.courseNumItem.onValueChanged = {
                if (it.isNotEmpty()) {
                    binding.cvIntervalTime.show(it.toInt() >= 2)
                    if (it.toInt() < 2) {
                        req.recessTime = 0
                    }
                    req.times = it.toInt()
                } else {
                    req.recessTime = null
                }
            }

            binding.cvIntervalTime.input.inputType = InputType.TYPE_CLASS_PHONE
            binding.cvIntervalTime.input.filters =
                arrayOf(
                    InputFilter.LengthFilter(10),
                )
            // Non-numeric text becomes null through toIntOrNull, which checkInput then reports as
            // missing.
            binding.cvIntervalTime.onValueChanged = {
                req.recessTime = if (it.isNotEmpty()) it.toIntOrNull() else null
            }

            binding.lessonTimeItem.input.inputType = InputType.TYPE_CLASS_PHONE
            binding.lessonTimeItem.input.filters =
                arrayOf(
                    InputFilter.LengthFilter(10),
                )
            binding.lessonTimeItem.onValueChanged = {
                if (it.isNotEmpty()) {
                    req.sectionTime = it.toIntOrNull()
                } else {
                    req.sectionTime = null
                }
            }

            binding.dateItem.setOnClickListener {
                showDate()
            }

            binding.weekItem.setOnClickListener {
                checkInput(0)
            }
        }

        // Runs after the listeners are set, and before the date popup can be opened, because that
        // popup reads these lists.
        createDateStr()

        // These fields come from the course and the current user and are never changed by the
        // inputs. times starts at 1 to match the "1" preset in the count field.
        course?.run {
            req.className = className ?: "-"
            req.applyUserInfoId = CommonRepository.commonData.userInfoId.value!!
            req.applyUserInfoName = course?.userInfos?.firstOrNull { it.userInfoId == CommonRepository.commonData.userInfoId.value!! }?.userInfoName ?: ""
            req.teachTaskId = taskId
            req.schoolCalendarId = schoolCalendarId
            req.campusId = campusId
            req.theoryPracticeCourseId = courseId
            req.theoryPracticeCourseName = courseName
            req.courseCode = courseCode
            req.deptId = CommonRepository.commonData.dept.value!!
            req.courseTeacherId =
                course!!.userInfos.filter { it.isSelect }.map { it.userInfoId }
            req.courseTeacherName =
                course!!.userInfos.filter { it.isSelect }.map { it.userInfoName }
                    .toString()
            req.taskOrder = taskOrder
            req.times = 1
            req.universityId = campusId
        }
    }

    private fun showDate() {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(com.zendeza.android.common_lib.R.layout.cm_pop_wheel3, null)
        val wvDate1 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate1)
        val wvDate2 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate2)
        val wvDate3 = view.findViewById<WheelView>(com.zendeza.android.common_lib.R.id.wvDate3)
        val btnCancel = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.btnCancel)
        val btnConfirm = view.findViewById<TextView>(com.zendeza.android.common_lib.R.id.btnConfirm)
        // A full-screen popup that is not dismissed by outside touches. It closes only through
        // Cancel or a valid Confirm.
        val pop = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val dw = getDrawable(com.zendeza.android.common_lib.R.drawable.cm_transparent_bg)
        wvDate1.setData(weekName)
        wvDate2.setData(hours)
        wvDate3.setData(mins)

        btnCancel.setOnClickListener {
            pop.dismiss()
        }

        btnConfirm.setOnClickListener {
            val s1 = wvDate1.centerItem
            val s2 = wvDate2.centerItem
            val s3 = wvDate3.centerItem

            // If any wheel has no centre item or rests on the empty entry, the popup stays open and
            // nothing is stored.
            if (s1 == null || s2 == null || s3 == null) return@setOnClickListener
            if (s1 == "" || s2 == "" || s3 == "") return@setOnClickListener
            pop.dismiss()
            binding.dateItem.value = "$s1 $s2:$s3"
            req.dayWeek = weekName.indexOf(s1)
            // Milliseconds from midnight for the chosen hour and minute. For "08" (index 8) and
            // "30" (index 31), the result is (480 + 31 - 1) × 60 × 1000 = 30,600,000. dayWeek is
            // the day's index, from 1 to 7.
            req.time1 = (hours.indexOf(s2) * 60 + mins.indexOf(s3) - 1) * 60 * 1000L
        }

        pop.setBackgroundDrawable(dw)
        pop.isOutsideTouchable = false
        pop.isFocusable = true
        pop.showAsDropDown(binding.dateItem)
    }

    private fun showPlaceDialog(cv: LabelInputItem) {
        // The !! and toInt calls rely on the click handler having already checked these values.
        val course = binding.courseNumItem.value!!
        val times = course.toString().toInt()
        val time = binding.lessonTimeItem.value!!
        val lessonTime = time.toString().toInt() * 60 * 1000
        val recessTime = (binding.cvIntervalTime.value?.toString()?.toIntOrNull() ?: 0) * 60 * 1000

        val beans = arrayListOf<TimesList>()
        for (i in 1..times) {
            val bean = TimesList()
            bean.times = i.toString()
            // Sessions follow one another, each separated by lesson plus interval. Starting at
            // 08:00 with 45-minute lessons, a 10-minute interval and 2 sessions gives 08:00–08:45
            // and 08:55–09:40, all in milliseconds.
            bean.start = req.time1!! + (lessonTime + recessTime) * (i - 1)
            bean.end = bean.start!! + lessonTime
            beans.add(bean)
        }

        val dialog = SetPlaceDialog()
        dialog.repairContinue = beans
        dialog.onConfirm = { select ->
            dialog.dismiss()

            req.places.clear()
            val sber = StringBuffer()
            select.forEach {
                // Replaces all earlier places. The first argument uses the selection's nameRes
                // when it is positive and the campus id otherwise. A missing start or end falls
                // back to time1, or to time1 plus one lesson.
                req.places.add(
                    RepairPlace(
                        if (it.nameRes > 0) it.nameRes else req.campusId?.toInt(),
                        it.place?.id!!,
                        it.place?.type ?: "",
                        it.end ?: (req.time1!! + lessonTime),
                        it.times,
                        it.start ?: req.time1,
                        "${it.nameStr}-${it.place?.name}"
                    )
                )

                // A single selection with no session label is shown bare. Otherwise each place
                // goes on its own line, prefixed by its session in full-width parentheses.
                if (select.size == 1 && select.first().times.isEmpty()){
                    sber.append("${it.nameStr}-${it.place!!.name}")
                }else{
                    sber.append("\n（${it.times}）${it.nameStr}-${it.place!!.name}")
                }
            }
            cv.value = sber.toString()
        }
        dialog.show(supportFragmentManager, "place")
    }

    private fun <T : BaseChoiceObj> showPop(
        cv: LabelInputItem,
        lst: List<T>,
        key: String? = null,
        callback: ((pos: Int) -> Unit)? = null
    ) {
        val pop =
            PopListUtils.showSinglePop(this, key ?: "", lst, object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    cv.value = lst[pos].nameStr
                    callback?.invoke(pos)
                }
            })
        // Stretched to full height so the list covers the screen below the anchor.
        pop.height = WindowManager.LayoutParams.MATCH_PARENT
        pop.showAsDropDown(cv)
    }

    /**
     * Filled by getCampusWeeks and shared with the adapter by reference. Select-all and confirm
     * therefore act on the same objects the grid shows.
     */
    private val weeks = arrayListOf<WeekList>()
    @SuppressLint("NotifyDataSetChanged")
    private fun showWeeks() {
        val inflater = this.layoutInflater
        val container = inflater.inflate(R.layout.pop_week_list, null)
        val pop = PopupWindow(
            container,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val dw = getDrawable(com.zendeza.android.common_lib.R.drawable.cm_transparent_bg)
        val ckAll = container.findViewById<CheckBox>(R.id.ckAll)
        val llBg = container.findViewById<LinearLayout>(R.id.llBg)
        val tvConfirm = container.findViewById<TextView>(R.id.tvConfirm)
        val rvList = container.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(this, 5)

        val adapter = PopWeekAdapter(weeks)
        adapter.mListener = {
        }
        rvList.adapter = adapter

        // Sets every week to the checkbox state and redraws the grid, because the adapter is not
        // told which items changed.
        ckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            weeks.forEach { it.isSelect = isChecked }
            adapter.notifyDataSetChanged()
        }

        tvConfirm.setOnClickListener {
            // Nothing is stored until at least one week is ticked. The label list's toString
            // becomes the shown value and weekNames. The numbers are joined with commas, so weeks
            // 3 and 5 give "3,5".
            if (weeks.any { it.isSelect }) {
                pop.dismiss()
                binding.weekItem.value =
                    weeks.filter { it.isSelect }
                        .map { tvConfirm.context.getString(R.string.周次值, it.weekNum.toString()) }
                        .toString()

                var s = ""
                weeks.filter { it.isSelect }.map { it.weekNum }.forEach {
                    s += if (s.isEmpty()) it.toString() else ",$it"
                }
                req.weekNames = binding.weekItem.value ?: ""
                req.weekNumber = s
            }
        }

        // Tapping the dimmed area around the list closes it without storing a selection.
        container.setOnClickListener {
            pop.dismiss()
        }

        pop.setBackgroundDrawable(dw)
        pop.isFocusable = true
        pop.isOutsideTouchable = true
        pop.showAsDropDown(binding.weekItem)
    }

    private fun getCampusWeeks() {
        launchByLoading({
            // Sends the whole request, so the date and other fields already validated by
            // checkInput travel with it.
            RetrofitHelper.repairApi.getCampusWeekNum(req)
        }, {
            // Each response replaces the previous weeks, so earlier ticks are lost whenever the
            // picker is reopened.
            weeks.clear()
            it.result?.forEach {
                val bean = WeekList()
                bean.weekNum = it
                weeks.add(bean)
            }

            showWeeks()
        })
    }
}
