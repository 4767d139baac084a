/*
 * Collects the weeks, reason, remark and up to three images for moving a lesson, then opens
 * AdjustConfirmActivity with one request serialized as JSON. init reads the source entry, target
 * entries and week numbers from the intent extras and sets crossWeek. It then asks the server for
 * the weeks that may be adjusted, choosing the two-course call or the single-course call, and
 * loads the reasons. When the reasons arrive, showIt wires the controls and fills two parallel
 * requests, reqSingle and reqExchange, from the source and target timetable data. The weeks and
 * select lists are shared by the week popup, the chip list and the next button.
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
import com.zendeza.android.common_lib.adapter.EditableImgAdapter
import com.zendeza.android.common_lib.base.ImgBean
import com.zendeza.android.common_lib.ktx.doAfterChange
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.setRepeatClick
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.showMenuPop
import com.zendeza.android.common_lib.ktx.txtRequire
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.PopWeekAdapter
import com.melrivex.class_schedule.base.InitActivity
import com.melrivex.class_schedule.data.AdjustReason
import com.melrivex.class_schedule.data.CourseInfoItem
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.ReqAdjustExchange
import com.melrivex.class_schedule.data.ReqAdjustSingle
import com.melrivex.class_schedule.data.ReqSingleWeek
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.WeekList
import com.melrivex.class_schedule.databinding.ActivityAdjustDateBinding
import unnamed.Logger
import unnamed.ToastUtils

/**
 * 调课日期
 */
class AdjustDateActivity : InitActivity() {

    /**
     * Assigned in onCreate before it is passed to createInit, so init and showIt can only use it
     * after that.
     */
    lateinit var binding: ActivityAdjustDateBinding

    //后台列表
    private val weeks = arrayListOf<WeekList>()


    /**
     * Images shared with picAdapter; on next, their paths are joined into fileUrl.
     */
    private val pic = arrayListOf<ImgBean>()

    // 图片上传
    private lateinit var picAdapter: EditableImgAdapter

    /**
     * Timetable entry being moved, parsed from the "table" extra; its table supplies the source
     * course data.
     */
    private var sourceTable: TimeItem? = null
    /**
     * Target slots parsed from the "target" extra; if any of them has a table, an exchange request
     * is sent instead of a single one.
     */
    private var targetTable: ArrayList<TimeItem>? = null
    /**
     * Read with getInt, so a missing extra gives 0 rather than null; comparing it with targetWeek
     * decides same-week or cross-week handling everywhere.
     */
    private var sourceWeek: Int? = null
    private var targetWeek: Int? = null

    /**
     * Rebuilds the chip list of chosen weeks from the flags in weeks, and copies those week
     * numbers into the requests. The requests' week lists are only replaced when sourceWeek
     * equals targetWeek; otherwise they keep the weeks that init added.
     */
    private fun setWeekAdapter() {
        // select keeps the same WeekList objects that weeks holds, so the cancel path in showWeeks
        // can test membership with contains.
        select.clear()
        select.addAll(weeks.filter { it.isSelect })
        if (targetWeek == sourceWeek) {
            reqSingle.adjustWeekNum.clear()
            reqSingle.adjustWeekNum.addAll(select.map { it.weekNum })
            reqExchange.sourceAdjustWeekNum.clear()
            reqExchange.sourceAdjustWeekNum.addAll(select.map { it.weekNum })
            reqExchange.targetAdjustWeekNum.clear()
            reqExchange.targetAdjustWeekNum.addAll(select.map { it.weekNum })
        }
        binding.run {
            rvWeek.adapter = PopWeekAdapter(select).apply {
                // Removing a chip clears the matching flag in weeks and rebuilds, so the popup and
                // the chips stay in step.
                mListener = { i ->
                    weeks.find { it.weekNum == select[i].weekNum }?.isSelect = false
                    setWeekAdapter()
                }
                isSelectable = false
                editable = true
            }
        }
    }

    /**
     * Runs on every emission of reason. It rebuilds the listeners and the course info of both
     * requests, so nothing here may depend on having run only once.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun showIt() {
        binding.run {
            // Six images per row, and the adapter accepts at most three.
            rvFiles.layoutManager = GridLayoutManager(this@AdjustDateActivity, 6)
            picAdapter = EditableImgAdapter(pic).apply {
                max = 3
                setEditable(true)
                // Opens the image picker only when permission is already granted; otherwise it
                // only requests permission, and the user must tap again.
                mListener = {
                    if (hasPermission()) {
                        toSelector(picAdapter, pic)
                    } else {
                        requestPermission()
                    }
                }
            }
            rvFiles.adapter = picAdapter


            // This listener exists only after the reasons have loaded, because showIt runs from
            // the reason observer.
            tvNext.setOnClickListener {
                // The week check applies only when the weeks row is visible, that is, when
                // sourceWeek equals targetWeek; for a cross-week move the weeks are fixed by init.
                if (select.isEmpty() && rlWeeks.isVisible()) {
                    ToastUtils.show(R.string.调课周次)
                    return@setOnClickListener
                }
                if (reqSingle.adjustReasonId == null) {
                    ToastUtils.show(R.string.调课原因)
                    return@setOnClickListener
                }
                reqSingle.courseInfo?.weekNumberList = arrayListOf()
                // Same week: every list gets the chosen weeks, for example [2, 4]. Cross week,
                // with source 3 and target 5: the single request and the exchange's source and
                // targetAfter lists get [3], and sourceAfter and target get [5].
                if (sourceWeek == targetWeek) {
                    reqSingle.courseInfo?.weekNumberList?.addAll(select.map { it.weekNum })
                } else {
                    reqSingle.courseInfo?.weekNumberList?.add(sourceWeek!!)
                }
                reqExchange.sourceCourseInfo?.weekNumberList?.clear()
                if (sourceWeek == targetWeek) {
                    reqExchange.sourceCourseInfo?.weekNumberList?.addAll(select.map { it.weekNum })
                } else {
                    reqExchange.sourceCourseInfo?.weekNumberList?.add(sourceWeek!!)
                }
                reqExchange.targetAfterCourseInfo?.weekNumberList?.clear()
                if (sourceWeek == targetWeek) {
                    reqExchange.targetAfterCourseInfo?.weekNumberList?.addAll(select.map { it.weekNum })
                } else {
                    reqExchange.targetAfterCourseInfo?.weekNumberList?.add(sourceWeek!!)
                }
                reqExchange.sourceAfterCourseInfo?.weekNumberList?.clear()
                if (sourceWeek == targetWeek) {
                    reqExchange.sourceAfterCourseInfo?.weekNumberList?.addAll(select.map { it.weekNum })
                } else {
                    reqExchange.sourceAfterCourseInfo?.weekNumberList?.add(targetWeek!!)
                }
                reqExchange.targetCourseInfo?.weekNumberList?.clear()
                if (sourceWeek == targetWeek) {
                    reqExchange.targetCourseInfo?.weekNumberList?.addAll(select.map { it.weekNum })
                } else {
                    reqExchange.targetCourseInfo?.weekNumberList?.add(targetWeek!!)
                }
                // fileUrl is reset first so repeated taps don't stack paths. With images a and b
                // it becomes "a", then "a,b", because a comma is added only once fileUrl is
                // non-empty.
                reqSingle.fileUrl = ""
                reqExchange.fileUrl = ""
                pic.forEach {
                    reqSingle.fileUrl += buildString {
                        if (!reqSingle.fileUrl.isNullOrEmpty()) append(",")
                        append(it.path!!)
                    }
                    reqExchange.fileUrl += buildString {
                        if (!reqExchange.fileUrl.isNullOrEmpty()) append(",")
                        append(it.path!!)
                    }
                }
                // A single request is sent unless some target entry carries a table. init instead
                // checks only the first target entry when it picks the week endpoint.
                if (targetTable?.firstOrNull { it.table != null } == null) {
                    Logger.log("req reqSingle=" + GsonUtil.toJson(reqSingle))
                    // The incoming extras bundle is changed in place and forwarded, so the confirm
                    // screen gets the original keys plus the request JSON. If there are no extras,
                    // null is passed.
                    startActivity(AdjustConfirmActivity::class.java, intent.extras?.apply {
                        putString("reqSingle", GsonUtil.toJson(reqSingle))
                    })
                } else {
                    startActivity(AdjustConfirmActivity::class.java, intent.extras?.apply {
                        putString("reqExchange", GsonUtil.toJson(reqExchange))
                    })
                    Logger.log("req reqExchange=" + GsonUtil.toJson(reqExchange))
                }
            }

            tvAdd.setOnClickListener {
                showWeeks()
            }

            // The remark is mirrored into both requests because which one is sent is decided only
            // on next.
            edvRemark.doAfterChange {
                reqSingle.remark = it
                reqExchange.remark = it
            }

            tvChose.setRepeatClick {
                // Shows the loaded reasons. The label and both requests store "[code]name", for
                // example code 7 and name X give "[7]X", and store the reason id that next checks.
                tvChose.showMenuPop(reason.value) { i ->
                    val choseReason = reason.value!![i]
                    tvChose.text = "[${choseReason.code}]${choseReason.nameStr}"
                    reqSingle.adjustReason = "[${choseReason.code}]${choseReason.nameStr}"
                    reqSingle.adjustReasonId = choseReason.adjustReasonId
                    reqExchange.adjustReason = "[${choseReason.code}]${choseReason.nameStr}"
                    reqExchange.adjustReasonId = choseReason.adjustReasonId
                }
            }
        }
        // The source table fills reqSingle's before and after course info and the exchange's
        // source and targetAfter info. The two exchange entries carry the source course's own
        // times, and targetAfter is tagged with targetWeek.
        sourceTable?.table?.let {
            reqSingle.courseInfo = CourseInfoItem().apply {
                // deptIds is a comma list, for example "3,5" becomes [3, 5]; toInt throws on a
                // non-numeric part.
                if (!it.deptIds.isNullOrEmpty()) classIdList.addAll(it.deptIds?.split(",")?.map { it.toInt() }.orEmpty())
                courseTimeList.addAll(it.placeList.map {
                    CourseTime(
                        it.endTime, it.startTime, it.classroomId
                    )
                })
                dayWeek = it.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                // List.toString, so rooms A and B become "[A, B]".
                places = it.placeList.map { it.classroomName }.toString()
                className = it.deptName
                courseId = it.theoryPracticeCourseId
                courseName = it.courseName
                courseCode = it.courseCode
            }
            reqSingle.afterCourseInfo = CourseInfoItem().apply {
                // The after times come from the target slots, each paired with the source place at
                // the same position. targetTable therefore must not have more entries than the
                // source placeList, or get throws.
                courseTimeList.addAll(targetTable?.map {
                    val places = sourceTable?.table?.placeList?.get(targetTable!!.indexOf(it))
                    CourseTime(it.endLongTime!!, it.startLongTime!!, places?.classroomId)
                }.orEmpty())
                dayWeek = targetTable?.firstOrNull()?.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                places = it.placeList.map { it.classroomName }.toString()
                weekNum = targetWeek
                className = it.deptName
            }
            reqSingle.teachTaskId = it.teachTaskId
            reqSingle.theoryPracticeCourseId = it.theoryPracticeCourseId
            // The non-null assertion throws if the shared user id has not been loaded yet.
            reqSingle.createUserInfoId = CommonRepository.commonData.userInfoId.value!!
            reqSingle.teacherNames = it.userName

            reqExchange.sourceCourseInfo = CourseInfoItem().apply {
                if (!it.deptIds.isNullOrEmpty()) classIdList.addAll(it.deptIds?.split(",")?.map { it.toInt() }.orEmpty())
                courseTimeList.addAll(it.placeList.map {
                    CourseTime(
                        it.endTime, it.startTime, it.classroomId
                    )
                })
                dayWeek = it.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                places = it.placeList.map { it.classroomName }.toString()
                className = it.deptName
                courseId = it.theoryPracticeCourseId
                courseName = it.courseName
                courseCode = it.courseCode
            }
            reqExchange.targetAfterCourseInfo = CourseInfoItem().apply {
                if (!it.deptIds.isNullOrEmpty()) classIdList.addAll(it.deptIds?.split(",")?.map { it.toInt() }.orEmpty())
                courseTimeList.addAll(it.placeList.map {
                    CourseTime(
                        it.endTime, it.startTime, it.classroomId
                    )
                })
                dayWeek = it.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                places = it.placeList.map { it.classroomName }.toString()
                className = it.deptName
                courseId = it.theoryPracticeCourseId
                courseName = it.courseName
                courseCode = it.courseCode
                weekNum = targetWeek
            }
            reqExchange.sourceTeachTaskId = it.teachTaskId
            reqExchange.sourceTheoryPracticeCourseId = it.theoryPracticeCourseId
            reqExchange.sourceTeacherNames = it.userName
        }
        // Only when the first target entry has a table: it fills the exchange's sourceAfter info,
        // tagged with targetWeek, and its target info. The exchange's createUserInfoId is set only
        // on this path.
        targetTable?.firstOrNull()?.table?.let {
            reqExchange.sourceAfterCourseInfo = CourseInfoItem().apply {
                if (!it.deptIds.isNullOrEmpty()) classIdList.addAll(it.deptIds?.split(",")?.map { it.toInt() }.orEmpty())
                courseTimeList.addAll(it.placeList.map {
                    CourseTime(
                        it.endTime, it.startTime, it.classroomId
                    )
                })
                dayWeek = it.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                places = it.placeList.map { it.classroomName }.toString()
                className = it.deptName
                courseId = it.theoryPracticeCourseId
                courseName = it.courseName
                courseCode = it.courseCode
                weekNum = targetWeek
            }
            reqExchange.targetCourseInfo = CourseInfoItem().apply {
                if (!it.deptIds.isNullOrEmpty()) classIdList.addAll(it.deptIds?.split(",")?.map { it.toInt() }.orEmpty())
                courseTimeList.addAll(it.placeList.map {
                    CourseTime(
                        it.endTime, it.startTime, it.classroomId
                    )
                })
                dayWeek = it.dayWeek
                placeId = it.placeId
                if (!it.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(it.userInfoIds?.split(",")?.map { it.toLong() }.orEmpty())
                places = it.placeList.map { it.classroomName }.toString()
                className = it.deptName
                courseId = it.theoryPracticeCourseId
                courseName = it.courseName
                courseCode = it.courseCode
            }
            reqExchange.targetTeachTaskId = it.teachTaskId
            reqExchange.targetTheoryPracticeCourseId = it.theoryPracticeCourseId
            reqExchange.targetTeacherNames = it.userName
            reqExchange.createUserInfoId = CommonRepository.commonData.userInfoId.value!!
        }
        // Chosen weeks are shown five per row; setWeekAdapter fills them from any flags already
        // set.
        binding.rvWeek.layoutManager = GridLayoutManager(this, 5)
        setWeekAdapter()
    }


    /**
     * Shows every allowed week as a full-screen popup anchored under tvAdd, and edits the isSelect
     * flags in weeks directly.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showWeeks() {
        val popView = layoutInflater.inflate(R.layout.pop_week_list, null)
        val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val background = getDrawable(com.zendeza.android.common_lib.R.drawable.cm_transparent_bg)
        val ckAll = popView.findViewById<CheckBox>(R.id.ckAll)
        val llBg = popView.findViewById<LinearLayout>(R.id.llBg)
        val tvConfirm = popView.findViewById<TextView>(R.id.tvConfirm)
        // The popup closes only if at least one week is flagged, but the chips and request week
        // lists are rebuilt either way.
        tvConfirm.setOnClickListener {
            if (weeks.any { it.isSelect }) {
                popupWindow.dismiss()
            }
            setWeekAdapter()
        }
        val rvList = popView.findViewById<RecyclerView>(R.id.rvList)
        rvList.layoutManager = GridLayoutManager(this, 5)
        val weekListAdapter = PopWeekAdapter(weeks)
        // Tapping a cell is left to PopWeekAdapter; no extra action is added here.
        weekListAdapter.mListener = { }
        rvList.adapter = weekListAdapter
        // Select all sets every flag to the box's state and redraws the whole grid.
        ckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            weeks.forEach { it.isSelect = isChecked }
            weekListAdapter.notifyDataSetChanged()
        }
        // Tapping outside the list cancels: flags go back to what select holds, so unconfirmed
        // changes are dropped.
        popView.setOnClickListener {
            weeks.forEach { it.isSelect = select.contains(it) }
            popupWindow.dismiss()
        }
        popupWindow.setBackgroundDrawable(background)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(binding.tvAdd)
    }

    override fun init() {
        super.init()
        binding.icBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.txtTitle.txtRes(R.string.调课)
        binding.tvLast.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tvWeeks.txtRequire(R.string.调课周次)
        binding.tvReason.txtRequire(R.string.调课原因)
        // Nothing is read and no request is made when the activity has no extras; the reason
        // observer is still registered.
        intent.extras?.let {
            sourceTable = GsonUtil.fromJson(it.getString("table"), TimeItem::class.java)
            targetTable = GsonUtil.jsonToArrayList(it.getString("target"), TimeItem::class.java)
            sourceWeek = it.getInt("nowWeek")
            targetWeek = it.getInt("targetWeek")
            // crossWeek is 1 for a same-week move and 2 for a move between weeks, and it is also
            // sent to getSingleCourseWeeks.
            reqSingle.crossWeek = if (sourceWeek == targetWeek) 1 else 2
            reqExchange.crossWeek = if (sourceWeek == targetWeek) 1 else 2
            // The week chooser is shown only for same-week moves. For cross-week moves the week
            // lists are seeded once below, and setWeekAdapter leaves them alone.
            binding.rlWeeks.show(sourceWeek == targetWeek)
            if (sourceWeek != targetWeek) {
                reqSingle.adjustWeekNum.add(sourceWeek!!)
                reqExchange.sourceAdjustWeekNum.add(sourceWeek!!)
                reqExchange.targetAdjustWeekNum.add(targetWeek!!)
            }
            // A campusId of 0, which is also what getLong returns when the key is absent, is sent
            // as null.
            reqSingle.campusId = if (it.getLong("campusId") == 0L) null else it.getLong("campusId")
            reqSingle.schoolCalendarId = it.getInt("calendarId")
            reqExchange.campusId = if (it.getLong("campusId") == 0L) null else it.getLong("campusId")
            reqExchange.schoolCalendarId = it.getInt("calendarId")
            // get2CourseWeeks returns Unit, which is never null, so the elvis branch runs only
            // when the first target entry has no table.
            targetTable?.firstOrNull()?.table?.let { get2CourseWeeks() } ?: let { getCourseWeeks() }
            getReason()
        }
        // Each reason update rebuilds the screen state through showIt.
        reason.observe(this) { showIt() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustDateBinding.inflate(layoutInflater)
        createInit(binding)

    }

    /**
     * Both requests are filled in parallel from the same inputs; on next, only one of them is
     * serialized and sent.
     */
    val reqSingle = ReqAdjustSingle()
    val reqExchange = ReqAdjustExchange()
    /**
     * Confirmed weeks, rebuilt from the flags in weeks by setWeekAdapter and read by next.
     */
    private val select = arrayListOf<WeekList>()


    /**
     * 双课调课周次
     */
    private fun get2CourseWeeks() {
        // Asks for the weeks in which both the source and the first target timetable entries can
        // be exchanged, and appends each returned number to weeks as a WeekList.
        launchBusiness({
            RetrofitHelper.adjustApi.get2CourseWeeks(
                sourceTable?.courseTimetableIds, targetTable?.firstOrNull()?.courseTimetableIds
            )
        }, {
            weeks += it.result?.map { WeekList().apply { weekNum = it } } ?: listOf()
        })
    }


    /**
     * 获取单课调课可调周次
     */
    private fun getCourseWeeks() {
        // Builds the query from each target slot's end and start time and the first slot's
        // dayWeek; first throws if the target list is empty.
        launchBusiness({
            val list = arrayListOf<CourseTime>()
            list.addAll(targetTable?.map {
                CourseTime(
                    it.endTime!!, it.startTime!!
                )
            } ?: listOf())
            // Uses schoolCalendarId and crossWeek from reqSingle, which init assigns before
            // calling this.
            RetrofitHelper.adjustApi.getSingleCourseWeeks(
                sourceTable?.courseTimetableIds,
                reqSingle.schoolCalendarId,
                reqSingle.crossWeek,
                ReqSingleWeek().apply {
                    dayWeek = targetTable?.first()?.dayWeek
                    this.courseTimeList = list
                }
            )
        }, {
            // The result is appended, not replaced, so a second call would list weeks twice.
            weeks += it.result?.map { WeekList().apply { weekNum = it } } ?: listOf()
        })
    }

    /**
     * Reasons for the menu in showIt; each posted value re-runs showIt.
     */
    val reason = MutableLiveData<ArrayList<AdjustReason>>()

    private fun getReason() {
        launchByLoading({
            RetrofitHelper.stopApi.getReasons()
        }, {
            // Copies reason into nameStr so the menu and the "[code]name" labels can read it.
            // postValue delivers the list on the main thread.
            reason.postValue(it.result?.apply {
                forEach { adjustReason -> adjustReason.nameStr = adjustReason.reason }
            })
        })
    }
}
