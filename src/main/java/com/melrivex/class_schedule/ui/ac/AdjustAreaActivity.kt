/*
 * Lets a user ask to move one scheduled lesson to a different teaching venue and choose which
 * weeks the change covers. init reads the lesson, campus and calendar from the intent extras and
 * loads the adjustment reasons. When the reasons arrive, showIt fills req.courseInfo from the
 * lesson and wires the controls. The place dialog fills req.afterCourseInfo, and also resSelect
 * when it returns several entries or time slices. Only after that can the week button ask the
 * server for the weeks open for that venue and show them in a popup; the confirmed weeks become
 * select. The next button checks weeks, reason and venue, then passes req as JSON to
 * AdjustConfirmActivity.
 */
package com.melrivex.class_schedule.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.WindowManager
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
import com.melrivex.class_schedule.data.CourseInfoItem
import com.melrivex.class_schedule.data.CourseTime
import com.melrivex.class_schedule.data.ReqAdjustAreaApply
import com.melrivex.class_schedule.data.ReqPlaceWeeks
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem
import com.melrivex.class_schedule.data.WeekList
import com.melrivex.class_schedule.databinding.ActivityAdjustAreaBinding
import com.melrivex.class_schedule.dialog.SetPlaceDialog
import unnamed.Logger
import unnamed.ToastUtils

/**
 * 调课-修改教学场地
 */
class AdjustAreaActivity : InitActivity() {

    lateinit var binding: ActivityAdjustAreaBinding

    /**
     * The lesson being adjusted, parsed from the "table" extra; its dayWeek, start/end times and
     * userInfoIds feed the week queries and both course infos.
     */
    var table: TimeItem? = null
    /**
     * Weeks the server reports as available for the chosen venue; each carries an isSelect flag
     * that the popup toggles.
     */
    private val weeks: ArrayList<WeekList> = ArrayList()
    private var nowWeek: Int = 1
    /**
     * Initialized in showIt; the selector callback needs this adapter together with pic.
     */
    private lateinit var picAdapter: EditableImgAdapter
    /**
     * Attached images; their paths are joined into req.fileUrl when the user moves on.
     */
    private val pic: ArrayList<ImgBean> = ArrayList()
    /**
     * Request object built up across the screen and sent on as the "reqArea" extra.
     */
    val req = ReqAdjustAreaApply()
    /**
     * Last confirmed week selection. It is rebuilt from weeks by setWeekAdapter and used to undo
     * unconfirmed popup changes.
     */
    private val select: ArrayList<WeekList> = ArrayList()
    /**
     * Adjustment reasons from the server; the observer in init calls showIt when a value is
     * posted.
     */
    val reason = MutableLiveData<ArrayList<AdjustReason>>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdjustAreaBinding.inflate(layoutInflater)
        createInit(binding)
    }

    /**
     * One query per entry from the place dialog's multi-entry branch; if empty, the single-place
     * query is used.
     */
    val resSelect = ArrayList<ReqPlaceWeeks>()

    /**
     * Single-venue query: asks for free weeks for the lesson's day and time span, keeps only the
     * result whose placeId matches, and turns its week numbers into WeekList items. weeks is not
     * cleared here; the add button clears it before calling.
     */
    private fun getCourseWeeks(type: Int, placeId: Int) {
        launchByLoading({
            RetrofitHelper.adjustApi.getPlaceWeeks(
                req.schoolCalendarId!!,
                req.campusId,
                table?.table?.dayWeek!!,
                type,
                table!!.startLongTime!!,
                table!!.endLongTime!!
            )
        }, {
            weeks.addAll(it.result?.firstOrNull { t -> t.placeId == placeId }?.weekNumberList?.map { t ->
                WeekList().apply { weekNum = t.toInt() }
            } ?: emptyList<WeekList>())
            if (weeks.isEmpty()) {
                ToastUtils.showMessage("无可用周次")
            } else {
                showWeeks()
            }
        })

    }

    /**
     * Multi-entry query: sends every ReqPlaceWeeks from resSelect and replaces weeks with the
     * returned week numbers.
     */
    private fun getCourseWeeks(places: ArrayList<ReqPlaceWeeks>) {
        launchBusiness({
            RetrofitHelper.adjustApi.getPlaceWeekList(req.schoolCalendarId!!, places)
        }, {
            weeks.clear()
            it.result?.forEach { t ->
                weeks.add(WeekList().apply {
                    weekNum = t.toInt()
                })
            }
            if (weeks.isEmpty()) {
                ToastUtils.showMessage("无可用周次")
            } else {
                showWeeks()
            }
        })
    }

    /**
     * 周次选择弹窗
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showWeeks() {
        // Five-column grid of week chips; a "select all" checkbox, a confirm button, and a tap on
        // the background that acts as cancel.
        val contentView = layoutInflater.inflate(R.layout.pop_week_list, null)
        // 设置弹窗的宽度和高度
        val popupWindow =
            PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // 点击空白处时，弹窗消失
        val emptyDrawable = getDrawable(com.zendeza.android.common_lib.R.drawable.cm_transparent_bg)

        val checkBox = contentView.findViewById<CheckBox>(R.id.ckAll)
        val bg = contentView.findViewById<LinearLayout>(R.id.llBg)
        val confirmBtn = contentView.findViewById<TextView>(R.id.tvConfirm)

        val mRvList = contentView.findViewById<RecyclerView>(R.id.rvList)
        mRvList.layoutManager = GridLayoutManager(this, 5)
        val popList = PopWeekAdapter(weeks).apply {
            mListener = {

            }
        }
        mRvList.adapter = popList

        // Select all / select none: sets every week's flag, then redraws the whole grid.
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            weeks.forEach { it.isSelect = isChecked }
            popList.notifyDataSetChanged()
        }
        // The popup closes only if at least one week is ticked. setWeekAdapter runs either way, so
        // confirming with nothing ticked empties select.
        confirmBtn.setOnClickListener {
            val find = weeks.find { it.isSelect }
            if (find != null) {
                popupWindow.dismiss()
            }
            setWeekAdapter()
        }
        // Cancel: restores each flag to whether that week was in the last confirmed select, so
        // unconfirmed ticks are dropped.
        contentView.setOnClickListener {
            weeks.forEach {
                it.isSelect = select.contains(it)
            }
            popupWindow.dismiss()
        }
        popupWindow.setBackgroundDrawable(emptyDrawable)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(binding.addButton)
    }

    /**
     * Copies ticked weeks into select and redraws the read-only chip list. If anything is ticked,
     * courseInfo.weekNumberList gets every offered week and adjustWeekNum gets just the ticked
     * ones, e.g. offered 3,4,5 with 4 ticked gives [3,4,5] and [4].
     */
    private fun setWeekAdapter() {
        select.clear()
        select.addAll(weeks.filter { it.isSelect })
        if (select.isNotEmpty()) {
            req.courseInfo?.weekNumberList?.clear()
            req.courseInfo?.weekNumberList?.addAll(weeks.map { t -> t.weekNum })
            req.adjustWeekNum.clear()
            req.adjustWeekNum.addAll(select.map { t -> t.weekNum })
        }
        binding.weekList.adapter = PopWeekAdapter(select).apply {
            // Removing a chip: the index refers to select, so the matching week in weeks is
            // unticked and the list is rebuilt from the flags.
            mListener = {
                weeks.find { t -> t.weekNum == select[it].weekNum }?.apply {
                    isSelect = false
                }
                setWeekAdapter()
            }
            isSelectable = false
            editable = true

        }
    }

    /**
     * Runs after the reasons arrive. It sets up attachments, validation, the venue, week and
     * reason controls, and builds courseInfo from the lesson.
     */
    @SuppressLint("SetTextI18n")
    private fun showIt() {
        binding.filesList.layoutManager = GridLayoutManager(this, 6)
        // At most three images; tapping add opens the selector if permission is held, otherwise
        // requests it.
        picAdapter = EditableImgAdapter(pic).apply {
            max = 3
            setEditable(true)
            mListener = {
                if (hasPermission()) {
                    toSelector(picAdapter, pic)
                } else {
                    requestPermission()
                }
            }

        }
        binding.filesList.adapter = picAdapter
        // Joins image paths with commas, e.g. paths a and b give "a,b". It then checks weeks,
        // reason and venue in that order and shows the first missing field.
        binding.nextText.setOnClickListener {
            req.fileUrl = ""
            pic.forEach {
                req.fileUrl = if (req.fileUrl.isNullOrEmpty()) {
                    "${req.fileUrl}${it.path!!}"
                } else {
                    "${req.fileUrl},${it.path!!}"
                }
            }
            if (select.isEmpty()) {
                ToastUtils.showMessageRes(R.string.调课周次)
                return@setOnClickListener
            }
            if (req.adjustReasonId == null) {
                ToastUtils.showMessageRes(R.string.调课原因)
                return@setOnClickListener
            }
            if (req.afterCourseInfo?.places == null) {
                ToastUtils.showMessageRes(R.string.修改教学场地)
                return@setOnClickListener
            }
            Logger.debug("reqArea reqArea=${GsonUtil.toJson(req)}")
            // Passes on the incoming extras with the serialized request added.
            startActivity(AdjustConfirmActivity::class.java, intent.extras?.apply {
                putString("reqArea", GsonUtil.toJson(req))
            })
        }
        binding.addAreaButton.setOnClickListener {
            showPlaceDialog()
        }
        // Week lookup depends on the chosen venue, so it is refused until afterCourseInfo has
        // places. weeks is cleared first because the single-place query only appends.
        binding.addButton.setOnClickListener {
            if (req.afterCourseInfo?.places.isNullOrEmpty()) {
                ToastUtils.showMessageRes(R.string.请先修改教学场地)
            } else {
                weeks.clear()
                if (resSelect.isEmpty()) {
                    getCourseWeeks(req.afterCourseInfo!!.placeType.toInt(), req.afterCourseInfo!!.placeId!!)
                } else {
                    getCourseWeeks(resSelect)
                }
            }
        }
        binding.remarkEdit.doAfterChange {
            req.remark = it
        }
        binding.choseText.setRepeatClick {
            // The menu returns the reason index; the label and req.adjustReason both use the form
            // "[code]name".
            binding.choseText.showMenuPop(reason.value) {
                binding.choseText.text = "[${reason.value!![it].code}]${reason.value!![it].nameStr}"
                req.adjustReason = "[${reason.value!![it].code}]${reason.value!![it].nameStr}"
                req.adjustReasonId = reason.value!![it].adjustReasonId
            }
        }

        // The label lets this@schedule reach the lesson's own fields inside CourseInfoItem.apply,
        // where the same names refer to the new item.
        table?.table?.apply schedule@{
            req.courseInfo = CourseInfoItem().apply {
                if (!deptIds.isNullOrEmpty()) {
                    // deptIds is a comma-separated id string; it is skipped when null or empty.
                    this.classIdList.addAll(deptIds!!.split(",").map { it.toInt() })
                }
                this.courseTimeList.addAll(placeList.map {
                    // CourseTime takes end time first, then start time, then classroom id; the
                    // dialog code uses the same order.
                    CourseTime(
                        it.endTime,
                        it.startTime,
                        it.classroomId
                    )
                })
                this.dayWeek = this@schedule.dayWeek
                this.teacherUserInfoIdList.addAll(userInfoIds!!.split(",").map { t -> t.toLong() })
                // Each entry becomes a newline, the start and end times formatted with toHM_8, and
                // the classroom name; the mapped list is put into the string as a whole.
                this.places = "${
                    placeList.map { t ->
                        "\n" +
                                "${t.startTime.toHM_8()}~${t.endTime.toHM_8()}" +
                                " ${t.classroomName}"
                    }
                }"
                this.className = deptName
                this.courseName = this@schedule.courseName
            }
            // Starts empty; only the place dialog fills it, and the next and week buttons check
            // its places field.
            req.afterCourseInfo = CourseInfoItem()
            req.teachTaskId = teachTaskId
            req.theoryPracticeCourseId = theoryPracticeCourseId
            req.taskOrder = taskOrder
            req.createUserInfoId = (CommonRepository.commonData.userInfoId.value!!)
            req.teacherNames = table!!.table!!.userName

        }
        // Draws the initially empty selected-week list.
        binding.weekList.layoutManager = GridLayoutManager(this, 5)
        setWeekAdapter()
    }

    @SuppressLint("SetTextI18n")
    private fun showPlaceDialog() {
        // Cleared on every open so queries from an earlier dialog are not reused.
        resSelect.clear()
        SetPlaceDialog().apply {
            lessonItems = table
            onConfirm = {
                dismiss()
                val sb = StringBuffer()
                if (it.size == 1 && it.first().times.isEmpty()) {
                    req.afterCourseInfo?.apply {
                        placeType = "${it.first().place?.type}"
                        courseTimeList.clear()
                        teacherUserInfoIdList.clear()
                        courseTimeList.addAll(table!!.continueTimes.map { t ->
                            CourseTime(
                                t.split("~")[1].toLong(),
                                t.split("~")[0].toLong(),
                                it.first().place?.id!!
                            )
                        })
                        places = it.first().nameStr
                        placeId = it.first().place?.id
                        dayWeek = table!!.table!!.dayWeek
                        teacherUserInfoIdList.addAll(table!!.table!!.userInfoIds!!.split(",").map { t -> t.toLong() })
                    }
                    binding.areaText.text = "${it.first().nameStr}-${it.first().place?.name}"
                } else {
                    req.afterCourseInfo?.courseTimeList?.clear()
                    req.afterCourseInfo?.teacherUserInfoIdList?.clear()
                    it.forEach {
                        resSelect.add(
                            ReqPlaceWeeks(
                                if (it.nameRes > 0) it.nameRes else req.campusId?.toInt(),
                                table!!.table!!.dayWeek,
                                it.start ?: table!!.startLongTime!!,
                                it.end ?: table!!.endLongTime!!,
                                placeId = it.place?.id!!,
                                type = it.place?.type ?: "",
                            )
                        )
                        req.afterCourseInfo?.apply {
                            courseTimeList.add(
                                CourseTime(
                                    (it.end ?: table!!.endLongTime!!),
                                    (it.start ?: table!!.startLongTime!!),
                                    it.place?.id!!
                                )
                            )
                        }
                        // Each line of the venue text has the form "（times）name-place".
                        sb.append("（${it.times}）${it.nameStr}-${it.place!!.name}\n")
                    }
                    req.afterCourseInfo?.apply {
                        placeType = "${it.first().place?.type}"
                        places = sb.toString()
                        dayWeek = table!!.table!!.dayWeek
                        // When userInfoIds is null or empty, the teacher list stays empty instead
                        // of failing.
                        if (!table?.table?.userInfoIds.isNullOrEmpty()) teacherUserInfoIdList.addAll(table?.table?.userInfoIds?.split(",")?.map { t -> t.toLong() }
                            ?: listOf())
                    }
                    binding.areaText.text = "$sb"
                }
            }

        }.show(supportFragmentManager, "place")
    }

    override fun init() {
        super.init()
        binding.backIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.titleLabel.txtRes(R.string.调课)
        binding.lastText.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        intent.extras?.apply {
            table = GsonUtil.fromJson(getString("table"), TimeItem::class.java)
            // getLong returns 0 when the key is absent, so 0 is stored as null.
            req.campusId = if (getLong("campusId") == 0L) null else getLong("campusId")
            req.schoolCalendarId = getInt("calendarId")
            nowWeek = getInt("nowWeek")
            getReason()
        }
        // showIt needs table and req filled from the extras above. It runs on each value posted to
        // reason.
        reason.observe(this) {
            showIt()
        }

        binding.areaButton.txtRequire(R.string.修改教学场地)
        binding.weeksText.txtRequire(R.string.调课周次)
        binding.reasonText.txtRequire(R.string.调课原因)
    }

    private fun getReason() {
        launchByLoading({
            RetrofitHelper.adjustApi.getReasons()
        }, {
            // Each reason's reason text is copied into nameStr before posting.
            reason.postValue(it.result?.also { t ->
                t.forEach { b ->
                    b.nameStr = b.reason
                }
            })
        })
    }
}
