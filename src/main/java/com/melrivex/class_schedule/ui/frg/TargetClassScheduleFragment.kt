/*
 * Builds a weekly timetable screen from an activity-scoped view model: a left column of period
 * headers, a top row of dates and a seven-column grid of slots. When a group of grid slots is
 * picked, a group that holds a course is validated as a move target for the view model's source
 * course (different course, editable range, equal duration, then a server check), while a group of
 * empty slots only needs to be editable. Each accepted pick is marked in the view model, reported
 * through onCheckTable and shown in a detail popup. Observers on campus, weeks, createStatus and
 * weekCalendar rebuild the views, and the campus and week pickers write their choices back into
 * the view model.
 */
package com.melrivex.class_schedule.ui.frg

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.R as CommonR
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.ClassScheduleLeftAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleTopAdapter
import com.melrivex.class_schedule.adapter.TargetClassScheduleParentAdapter
import com.melrivex.class_schedule.base.InitFragment
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem

import kotlinx.android.synthetic.main.fragment_source_class_schedule.*

import unnamed.CacheManager
import unnamed.DensityUtil
import unnamed.ToastUtils

/**
 * 目标课表
 */
class TargetClassScheduleFragment : InitFragment() {
    /**
     * Reads the campus id cached under the key "campus"; the campus observer compares it with each
     * campus id to choose which campus is preselected.
     */
    private fun getCacheCampus() = CacheManager.getInstance().getLong("campus")
    /**
     * The view model is scoped to the host activity, so every fragment in that activity that asks
     * for this type gets the same instance and the same selection state.
     */
    internal val viewModel by viewModels<TargetClassScheduleViewModel>({ requireActivity() })
    private var clsSchedule: TargetClassScheduleParentAdapter? = null
    private var topAdapter: ClassScheduleTopAdapter? = null

    /**
     * Builds one row per leftHeader entry; showCourse later reads leftHeader by a slot's index in
     * the column list, so the two must stay in the same order.
     */
    private fun createLeft() {
        rvLeft.layoutManager = LinearLayoutManager(mContext)
        rvLeft.adapter = ClassScheduleLeftAdapter(viewModel.leftHeader.value ?: arrayListOf())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun createContent() {
        popupWindow?.dismiss()
        // Seven columns, one per weekday; the top row uses eight, and the listener reads
        // weekCalendar at pos + 1, so the first calendar entry lines up with the top row's leading
        // column.
        rvTable.layoutManager = GridLayoutManager(mContext, 7)
        clsSchedule = TargetClassScheduleParentAdapter(
            viewModel.tableLst.value ?: arrayListOf(),
            viewModel.sourceTable
        )
        rvTable.adapter = clsSchedule
        clsSchedule?.listener = setListener@{ pos, data ->
            if (data.isNotEmpty()) {
                // A non-null result means at least one picked slot already holds a course, so the
                // pick is handled as a move; otherwise only empty slots were picked and the pick
                // is only viewed.
                val targetCourse = data.firstOrNull { it.table != null }
                if (targetCourse != null) {
                    //调课
                    val oldTime =
                        (viewModel.sourceTable?.table?.placeList?.last()?.endTime ?: 0L) - (viewModel.sourceTable?.table?.placeList?.first()?.startTime
                            ?: 0L)
                    // The target span is measured the same way, from the first picked slot's first
                    // place to the last picked slot's last place, and must equal oldTime exactly.
                    val targetTime =
                        (data.last().table?.placeList?.last()?.endTime ?: 0L) - (data.first().table?.placeList?.first()?.startTime
                            ?: 0L)
                    // Rejects the move if any picked slot holds the same course as the source.
                    val theSame = data.firstOrNull {
                        it.table?.theoryPracticeCourseId == viewModel.sourceTable?.table?.theoryPracticeCourseId
                    } != null
                    if (theSame) {
                        //和源课表相同
                        ToastUtils.show(R.string.调课相同课程)
                        return@setListener
                    }
                    // Checks run in a fixed order (same course, then editable range, then
                    // duration), so only the first failing rule is shown to the user.
                    if (data.firstOrNull { !it.adjustEditable } != null) {
                        //判断是否包含可用时间可调用时间
                        ToastUtils.show(R.string.调课范围外)
                        return@setListener
                    }
                    if (oldTime != targetTime) {
                        //时间长度不一致
                        ToastUtils.show(R.string.调课时长不一致)
                        return@setListener
                    }
                    // Top-row selection is cleared, the pick is stored in the view model, and the
                    // whole grid is redrawn because the checked state can change in any cell.
                    topAdapter?.clearChecked()
                    viewModel.checkedArr(data)
                    clsSchedule?.notifyDataSetChanged()
                    // The popup opens only after the server replies; a result of 0 lets the move
                    // go on, and any other value shows a message instead.
                    launchByLoading(
                        business = {
                            RetrofitHelper.stopApi.checkExist(data.map { it.table?.teachTaskId!! })
                        },
                        response = {
                            if (it.result == 0) {
                                onCheckTable?.invoke(data)
                                showCourse(
                                    viewModel.getWeekArr(pos),
                                    data,
                                    viewModel.weekCalendar.value?.get(pos + 1)?.dayTime?.toYMD() + "  " + getString(
                                        CommonR.string.星期值,
                                        when (viewModel.weekCalendar.value?.get(pos + 1)?.weekDay) {
                                            // Weekdays 1 to 6 map to their own labels; 7, any
                                            // other value and a missing calendar entry all fall
                                            // through to the else label.
                                            1 -> getString(CommonR.string.一)
                                            2 -> getString(CommonR.string.二)
                                            3 -> getString(CommonR.string.三)
                                            4 -> getString(CommonR.string.四)
                                            5 -> getString(CommonR.string.五)
                                            6 -> getString(CommonR.string.六)
                                            else -> getString(CommonR.string.日)
                                        }
                                    )
                                )
                            } else {
                                ToastUtils.show(R.string.存在待审核记录msg)
                            }
                        }
                    )
                } else {
                    //查看
                    if (data.firstOrNull { !it.adjustEditable } != null) {
                        ToastUtils.show(R.string.调课范围外)
                        return@setListener
                    }
                    topAdapter?.clearChecked()
                    viewModel.checkedArr(data)
                    clsSchedule?.notifyDataSetChanged()
                    onCheckTable?.invoke(data)
                    showCourse(
                        viewModel.getWeekArr(pos),
                        data,
                        viewModel.weekCalendar.value?.get(pos + 1)?.dayTime?.toYMD() + "  " + getString(
                            CommonR.string.星期值,
                            when (viewModel.weekCalendar.value?.get(pos + 1)?.weekDay) {
                                1 -> getString(CommonR.string.一)
                                2 -> getString(CommonR.string.二)
                                3 -> getString(CommonR.string.三)
                                4 -> getString(CommonR.string.四)
                                5 -> getString(CommonR.string.五)
                                6 -> getString(CommonR.string.六)
                                else -> getString(CommonR.string.日)
                            }
                        )
                    )
                }
            } else {
                // An empty pick clears the selection and tells the host with an empty list; no
                // popup is shown.
                topAdapter?.clearChecked()
                viewModel.checkedArr(data)
                clsSchedule?.notifyDataSetChanged()
                onCheckTable?.invoke(data)
            }
        }
    }

    private fun showCampus() {
        // Picking a campus only updates campusPos and the label; the cached campus id is not
        // written here.
        PopListUtils.showSinglePop(mContext!!, getString(R.string.选择校区), viewModel.campus.value
            ?: arrayListOf(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, window: PopupWindow) {
                viewModel.campusPos = pos
                tvCampus.text = viewModel.campus.value?.get(pos)?.name
                window.dismiss()
            }
        }).showAsDropDown(tvCampus)
    }

    private fun showWeeks() {
        val arr: ArrayList<BaseData> = arrayListOf()
        // Only weeks from nowWeek onward are offered; with nowWeek 5 and weeks 1 to 20 the list is
        // 5 to 20, and the current weekNum is preselected.
        viewModel.weeks.value?.filter { it >= viewModel.nowWeek }?.forEach { data ->
            arr.add(
                BaseData().apply {
                    // The week number is kept in id so the chosen row maps back to a week through
                    // arr[pos].id.
                    id = data.toLong()
                    nameStr = data.toString()
                    isSelect = data == viewModel.weekNum
                })
        }
        PopListUtils.showSinglePop(mContext!!, getString(R.string.选择周次), arr, object :
            PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, window: PopupWindow) {
                viewModel.weekNum = arr[pos].id.toInt()
                tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
                window.dismiss()
            }
        }).showAsDropDown(tvCampus)
    }

    private var popupWindow: PopupWindow? = null
    /**
     * Set by the host; called with the picked slots, with an empty list when the pick is cleared,
     * and with null whenever createStatus emits.
     */
    var onCheckTable: ((ArrayList<TimeItem>?) -> Unit)? = null
    /**
     * all is the slot list from getWeekArr and lst holds the picked slots; each slot with a course
     * becomes a detail card, and each empty slot becomes a single time line.
     */
    internal fun showCourse(
        all: List<TimeItem>,
        lst: List<TimeItem>,
        title: String = "",
    ) {
        val popLayout = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.pop_cls_schedule, null)
        // Full width; the height is the second value from getScreenSize minus 120 dp.
        popupWindow = PopupWindow(
            popLayout,
            RelativeLayout.LayoutParams.MATCH_PARENT,
            DensityUtil.getScreenSize(requireContext())[1] - DensityUtil.dp2px(requireContext(), 120.0f).toInt()
        )
        val ivCancel = popLayout.findViewById<ImageView>(R.id.ivCancel)
        val tvTitle = popLayout.findViewById<TextView>(R.id.tvTitle)
        val llContent = popLayout.findViewById<LinearLayout>(R.id.llContent)
        tvTitle.text = title
        lst.forEach { item ->
            val courseStr = StringBuilder()
            item.table?.let { table ->
                val view = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_pop_class_schedule, null)
                val tvName: TextView = view.findViewById(R.id.tvName)
                val tvLink: TextView = view.findViewById(R.id.tvLink)
                // Gathers the slots in all that share this course's consecutive-lesson id; each
                // one's index in all picks its period label from leftHeader.
                val arr = all.filter {
                    it.table?.continuousCourseId == item.table?.continuousCourseId   //用连堂课号显示
                }
                val periodArr = StringBuilder()
                val placeArr = StringBuffer()
                // Sorts the place list in place by start time, so the place at index i pairs with
                // the i-th slot of arr and first/last give the overall start and end.
                item.table?.placeList?.run {
                    if (size > 1) {
                        sortBy { it.startTime }
                    }
                }
                // The label is the header name, or the special-period string built from
                // specialTimes when the name is null.
                arr.forEachIndexed { index, data ->
                    val lessons = viewModel.leftHeader.value?.get(all.indexOf(data))?.name
                        ?: mContext?.getString(
                            R.string.特殊节次值,
                            viewModel.leftHeader.value?.get(all.indexOf(data))?.specialTimes
                        )
                    // Period labels are joined with 、, for example periods 1 and 2 become "1、2".
                    if (periodArr.isEmpty()) {
                        periodArr.append(lessons)
                    } else periodArr.append("、${lessons}")

                    // Adds one line per lesson with its label, start to end time and room, using
                    // placeName when the place has no classroom name.
                    if (placeArr.isNotEmpty()) placeArr.append("\n")
                    placeArr.append(
                        "（${lessons}）${
                            item.table?.placeList?.get(index)?.startTime?.toHM_8()
                        }~${
                            item.table?.placeList?.get(index)?.endTime?.toHM_8()
                        } ${item.table?.placeList?.get(index)?.classroomName ?: item.table?.placeName}"
                    )
                }
                tvName.setPadding(20, 20, 20, 20)
                courseStr.append(
                    getString(R.string.课程名称) + "：[" + table.courseCode + "]" + table.courseName
                )

                courseStr.append("\n" + getString(R.string.任课教师) + "：" + table.userName)
                courseStr.append("\n" + getString(R.string.上课节次) + "：" + periodArr)
                // The overall time runs from the first sorted place's start to the last one's end.
                courseStr.append("\n" + getString(R.string.上课时间) + "：${
                    item.table?.placeList?.first()?.startTime?.toHM_8()
                }~${
                    item.table?.placeList?.last()?.endTime?.toHM_8()
                }")

                courseStr.append("\n" + getString(R.string.上课地点) + "：" + placeArr)
                courseStr.append("\n" + getString(R.string.上课班级) + "：" + table.deptName)
                courseStr.append("\n" + getString(R.string.学生人数) + "：" + table.studentTotal)
                // The link label shows only for a group of two or more slots; its count equals
                // arr.size because arr was filtered by the same id.
                tvLink.visible(arr.size > 1)
                tvLink.text = if (tvLink.isVisible()) "${
                    arr.filter { it.table?.continuousCourseId == table.continuousCourseId }.size
                }节连堂" else ""

                tvName.text = courseStr.toString()
                tvName.setLineSpacing(1f, 1.5f)
                tvName.layoutParams =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 0, 0, 0) }
                llContent.addView(view)
            }

            // For an empty slot courseStr is still empty, so the text is just the time line, built
            // from the slot's own times with toHM instead of toHM_8.
            if (item.table == null) {
                courseStr.append("\n" + getString(R.string.上课时间) + "：${
                    item.startTime?.toHM()
                }~${
                    item.endTime?.toHM()
                }")
                val tvName = TextView(requireContext())
                tvName.text = courseStr.toString()
                tvName.setLineSpacing(1f, 1.5f)
                tvName.layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply { setMargins(0, 0, 0, 0) }
                llContent.addView(tvName)
            }
        }
        ivCancel.setOnClickListener {
            popupWindow?.dismiss()
        }
        //不获取焦点
        popupWindow?.isFocusable = false
        //外部不可触摸
        popupWindow?.isOutsideTouchable = false
        popupWindow?.setOnDismissListener {
        }
        // The popup opens just below llTop, so the header row stays visible above it.
        popupWindow?.showAsDropDown(llTop)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_source_class_schedule, container, false)
    }

    override fun onDestroy() {
        // Dismisses the popup so it does not outlive the fragment.
        popupWindow?.dismiss()
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty list hides llCampus. A null list stops there, while an empty list calls
        // campusChange.
        viewModel.campus.observe(viewLifecycleOwner) {
            llCampus.show(!it.isNullOrEmpty())
            if (it != null) {
                tvCampus.show(it.isNotEmpty())
                if (it.isNotEmpty()) {
                    // Preselects the campus whose id matches the cached one, or the first campus
                    // when none matches.
                    viewModel.campusPos = it.indexOfFirst { data -> data.id == getCacheCampus() }
                        .let { pos -> if (pos >= 0) pos else 0 }
                    tvCampus.text = if (it.isNotEmpty()) it[viewModel.campusPos].name else ""
                } else {
                    viewModel.campusChange()
                }
            }
        }
        refresh.setOnRefreshListener {
            // A non-zero week is assigned to itself instead of calling initData; only week 0 leads
            // to initData.
            if (viewModel.weekNum != 0) viewModel.weekNum = viewModel.weekNum
            else viewModel.initData()
        }
        tvCampus.setOnClickListener { showCampus() }
        tvWeekNum.setOnClickListener { showWeeks() }
        viewModel.weeks.observe(viewLifecycleOwner) {
            tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
        }
        // Every emit puts the campus name back, stops the refresh spinner and clears the host's
        // selection with null; the left column and grid are rebuilt only when the value is true.
        viewModel.createStatus.observe(viewLifecycleOwner) {
            viewModel.campus.value?.run {
                if (isNotEmpty()) tvCampus.text = get(viewModel.campusPos).name
            }
            refresh.isRefreshing = false
            onCheckTable?.invoke(null)
            if (it) {
                createLeft()
                createContent()
            }
        }
        viewModel.weekCalendar.observe(viewLifecycleOwner) {
            // Eight columns, one more than the content grid, matching the pos + 1 lookups into
            // weekCalendar.
            rvTop.layoutManager = GridLayoutManager(mContext, 8)
            topAdapter = ClassScheduleTopAdapter(it ?: arrayListOf())
            topAdapter?.mListener = { data -> }
            rvTop.adapter = topAdapter
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }
}
