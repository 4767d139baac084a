/*
 * An Android screen that builds a stop-lesson request (`ReqStopApply`) and hands it to
 * `StopConfirmActivity` as JSON. The request is filled from a timetable entry in the intent
 * extras, the weeks and reason the user picks, a remark and up to three pictures. `init` reads the
 * extras and starts two loads: course weeks go into `weeks` and reasons go into the `reason`
 * LiveData. Each time `reason` changes, `showIt` wires the form and copies the course fields into
 * `req`. The week popup toggles `isSelect` on `weeks`, and `setWeekAdapter` copies the selected
 * weeks into `select` and into the request.
 */
package com.melrivex.class_schedule.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.R.drawable
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.showMenuPop
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.txtRequire
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.PopWeekAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.AdjustReason
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.ReqStopApply
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.WeekList
import com.melrivex.class_schedule.databinding.ActivityStopLessonBinding

import unnamed.Logger
import unnamed.ToastUtils

class StopLessonActivity : InitActivity() {

    lateinit var binding: ActivityStopLessonBinding

    private lateinit var picAdapter: EditableImgAdapter
    /**
     * Decoded from the "table" extra; its nested `table` supplies the course fields that `showIt`
     * copies into `req`.
     */
    private var table: TimeItem? = null
    /**
     * Every week of the course; the `isSelect` flags on these objects hold the user's selection.
     */
    private val weeks = arrayListOf<WeekList>()
    private var nowWeek = 1
    private val pic: ArrayList<ImgBean> = arrayListOf()
    val req = ReqStopApply()
    /**
     * The selected weeks as of the last `setWeekAdapter` call; the Next button requires it to be
     * non-empty.
     */
    private val select = arrayListOf<WeekList>()
    /**
     * Posted by `getReason`; observing it is what triggers `showIt`.
     */
    val reason: MutableLiveData<ArrayList<AdjustReason>> = MutableLiveData()

    private fun setWeekAdapter() {
        select.clear()
        select.addAll(weeks.filter { it.isSelect })
        // Both fields use the list's `toString`, so weeks 1, 2, 3 with only 2 selected give
        // stopWeekNumber "[2]" and weekNumber "[1, 2, 3]".
        req.stopWeekNumber = select.map { it.weekNum }.toString()
        req.weekNumber = weeks.map { it.weekNum }.toString()
        binding.rvWeek.adapter = PopWeekAdapter(select).apply {
            // The callback gets an index into `select`, clears the flag on the matching object in
            // `weeks`, and rebuilds through the recursive call.
            mListener = {
                val obj = weeks.firstOrNull { item -> item.weekNum == select[it].weekNum }
                obj?.isSelect = false
                setWeekAdapter()
            }
            isSelectable = false
            editable = true
        }
    }

    private fun showIt() {
        binding.rvFiles.layoutManager = GridLayoutManager(this, 6)
        picAdapter = EditableImgAdapter(pic).apply {
            max = 3
            setEditable(true)
            // A tap on the add tile opens the picture selector, which fills `pic`, or asks for
            // permission first.
            mListener = {
                if (hasPermission()) toSelector(picAdapter, pic)
                else requestPermission()
            }
        }
        binding.rvFiles.adapter = picAdapter

        binding.tvNext.setOnClickListener {

            // Weeks are checked before the reason, and only the first failing check shows a
            // message.
            if (select.isEmpty()) {
                ToastUtils.show(R.string.停课周次)
                return@setOnClickListener
            }

            if (req.adjustReasonId == null) {
                ToastUtils.show(R.string.停课原因)
                return@setOnClickListener
            }

            // This is reset on each tap so a second tap does not append to the previous join.
            req.fileUrl = ""

            // Join the picture paths into a comma-separated list
            pic.forEach {
                // The first path is appended without a separator and each later one after a comma,
                // so paths a and b give "a,b"; `path!!` throws on a picture without a path.
                req.fileUrl = req.fileUrl.let { r ->

                    StringBuilder().apply {
                        if (r.isNullOrEmpty()) append(r)
                        else {
                            append(r)
                            append(',')
                        }
                    }.append(it.path!!).toString()
                }
            }

            Logger.debug("req stop=${GsonUtil.toJson(req)}")

            // The incoming bundle, which still carries table, campusId and the other extras, is
            // reused with "req" added; if there are no extras, null is passed on.
            intent.extras.let { e ->
                e?.putString("req", GsonUtil.toJson(req))
                startActivity(StopConfirmActivity::class.java, e)
            }
        }
        binding.tvAdd.setOnClickListener { showWeeks() }

        binding.edvRemark.doAfterChange {
            req.remark = it
        }

        binding.tvChose.setRepeatClick {
            // Picking a reason sets both the label and the stored text to "[code]name" and sets
            // the id, which satisfies the reason check in the Next handler.
            binding.tvChose.showMenuPop(reason.value, callback = {
                reason.value!![it].apply {
                    binding.tvChose.text = "[" + code + "]" + nameStr
                    req.adjustReason = "[" + code + "]" + nameStr
                    req.adjustReasonId = adjustReasonId
                }
            })
        }

        // Course fields are copied only when both the entry and its nested table were decoded.
        table?.table?.also {

            req.dayWeek = it.dayWeek
            req.placeId = it.placeId
            req.teachTaskId = it.teachTaskId
            req.theoryPracticeCourseId = it.theoryPracticeCourseId
            req.classId = it.deptIds
            req.taskOrder = it.taskOrder

            // The ids are wrapped in brackets, so deptIds "4,5" becomes "[4,5]".
            req.classId = "[" + it.deptIds + "]"
            req.className = it.deptName
            req.teacherUserInfoId = "[" + it.userInfoIds + "]"
            // Throws if the shared user id has not been loaded.
            req.createUserInfoId = CommonRepository.commonData.userInfoId.value!!

            // Gives a bracketed list of "start-end：classroom" entries, one per place.
            req.placeName =
                it.placeList?.map { d -> d.startTime.toHM_8() + "-" + d.endTime.toHM_8() + "：" + d.classroomName }
                    .toString()

            req.teacherNames = it.userName ?: ""
            req.courseName = it.courseName
            // Stored as a JSON array with one start, end and classroom id per place.
            req.courseTime = GsonUtil.toJson(it.placeList?.map { place ->
                CourseTime(
                    endTime = place.endTime,
                    startTime = place.startTime,
                    placeId = place.classroomId
                )
            })
        }

        binding.rvWeek.layoutManager = GridLayoutManager(this, 5)
        setWeekAdapter()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showWeeks() {

        val view = layoutInflater.inflate(R.layout.pop_week_list, null)

        val pop = PopupWindow(
            view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val drawable = getDrawable(drawable.cm_transparent_bg)

        val box = view.findViewById<CheckBox>(R.id.ckAll)
        val con = view.findViewById<LinearLayout>(R.id.llBg)
        val btn = view.findViewById<TextView>(R.id.tvConfirm)

        val rv = view.findViewById<RecyclerView>(R.id.rvList)

        rv.layoutManager = GridLayoutManager(this, 5)
        // The adapter is built on `weeks` itself, so taps in the popup change the real flags until
        // they are confirmed or reverted.
        val adapter = PopWeekAdapter(weeks).apply {

            mListener = {

            }
        }

        rv.adapter = adapter

        // Select-all sets or clears every week at once and redraws the whole list.
        box.setOnCheckedChangeListener { buttonView, isChecked ->

            weeks.forEach {
                it.isSelect = isChecked
            }

            adapter.notifyDataSetChanged()
        }

        // The popup closes only when at least one week is selected, but the flags are always
        // applied, so confirming with none selected clears the chips and keeps the popup open.
        btn.setOnClickListener {
            if (weeks.any { it.isSelect }) pop.dismiss()
            setWeekAdapter()
        }

        // A tap on the backdrop resets the flags to match `select`, which drops unconfirmed
        // changes before closing.
        view.setOnClickListener {
            weeks.forEach {
                it.isSelect = select.contains(it)
            }
            pop.dismiss()
        }

        pop.setBackgroundDrawable(drawable)
        pop.isOutsideTouchable = false
        pop.isFocusable = true
        // This later assignment wins, so touches outside the window close it.
        pop.isOutsideTouchable = true
        pop.showAsDropDown(binding.tvAdd)
    }

    override fun init() {
        super.init()

        binding.icBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.txtTitle.txtRes(R.string.停课)
        binding.tvLast.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        intent.extras?.also {
            table = GsonUtil.fromJson(it.getString("table"), TimeItem::class.java)
            // A campusId of 0 or less, including a missing one, is stored as null.
            req.campusId = if (it.getLong("campusId") > 0) it.getLong("campusId") else null
            req.schoolCalendarId = it.getInt("calendarId")
            nowWeek = it.getInt("nowWeek")

            // Both loads start only when extras exist.
            getCourseWeeks()
            getReason()
        }

        binding.tvWeeks.txtRequire(R.string.停课周次)
        binding.tvReason.txtRequire(R.string.停课原因)

        // The form is wired only after reasons arrive, and again on each later change.
        reason.observe(this) {
            showIt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStopLessonBinding.inflate(layoutInflater)

        createInit(binding)
    }

    private fun getCourseWeeks() {

        launchBusiness({
            // `table!!` throws if the "table" extra was missing or did not decode.
            RetrofitHelper.stopApi.getCourseWeeks(table!!.courseTimetableIds)
        }, {
            // Weeks are appended without clearing, and the chip list shows them only after the
            // next `setWeekAdapter` call.
            weeks.addAll(it.result?.map { i -> WeekList().apply { weekNum = i } } ?: emptyList())
        })
    }

    private fun getReason() {
        launchByLoading({
            RetrofitHelper.stopApi.getReasons()
        }, {

            // The reason text is copied into `nameStr` so the menu and the "[code]name" label can
            // show it.
            it.result?.forEach { reason -> reason.nameStr = reason.reason }
            reason.postValue(it.result)
        })
    }
}
