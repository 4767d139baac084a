/*
 * Shows a weekly class timetable with campus and week pickers, a day-header row, a left column of
 * period headers and a seven-column grid of course cells. Data comes from ClassScheduleViewModel
 * through LiveData observers: campus list, week list, weekCalendar for the headers, and
 * createStatus, which rebuilds the left column and the grid when it is true. Tapping a day header
 * or a cell first updates the selection in the ViewModel and repaints the grid. It then opens a
 * full-screen popup listing course details, and that popup can be reopened from the floating
 * button.
 */
package com.melrivex.class_schedule.ui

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

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.getWeekNum
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.ClassScheduleLeftAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleParentAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleTopAdapter
import com.melrivex.class_schedule.data.TimeItem

import kotlinx.android.synthetic.main.fragment_class_schedule.view.*

import unnamed.kx

class ClassScheduleFragment: UIFragment() {

    /**
     * Holds the most recent course-detail popup so the floating button can show it again; null
     * until showCourse has run once.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Kept so a tap on a grid cell can clear any day-header selection.
     */
    private var topAdapter: ClassScheduleTopAdapter? = null
    /**
     * Replaced by a new adapter on each createContent call; notified after every selection change
     * so checked cells repaint.
     */
    private var clsSchedule: ClassScheduleParentAdapter? = null
    private lateinit var viewModel: ClassScheduleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_class_schedule, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the fragment and initData runs on every view creation, before
        // the observers below are attached.
        viewModel = ViewModelProvider(this)[ClassScheduleViewModel::class.java]
        viewModel.initData()
        viewModel.campus.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().tvCampus.show(it.isNotEmpty())
                if (it.isNotEmpty()) {
                    // Preselects the cached campus, and an unknown id falls back to the first
                    // entry: with ids [5, 9], a cached 9 gives position 1 and a cached 7 gives
                    // position 0.
                    viewModel.campusPos = it.indexOfFirst { campus -> campus.id == getCacheCampus() }.let { index -> if (index < 0) 0 else index }
                    requireView().tvCampus.text = if (it.isNotEmpty()) it[viewModel.campusPos].name else ""
                } else viewModel.campusChange()
            }
        }
        requireView().refresh.setOnRefreshListener {
            // A week number of 0 means no week has been set, so the refresh reloads everything;
            // otherwise it assigns the current week to itself.
            if (viewModel.weekNum != 0) {
                viewModel.weekNum = viewModel.weekNum
            } else {
                viewModel.initData()
            }
        }
        requireView().tvCampus.setOnClickListener {
            showCampus()
        }
        requireView().tvWeekNum.setOnClickListener {
            showWeeks()
        }
        requireView().ivLeft.setOnClickListener {
            viewModel.weeks.value?.apply {
                // Steps back only when the previous week number is in the week list, so the arrows
                // never leave the available range.
                if (contains(viewModel.weekNum - 1)) {
                    viewModel.weekNum -= 1
                    requireView().tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
                }
            }
        }
        requireView().ivRight.setOnClickListener {
            viewModel.weeks.value?.apply {
                // Same range rule as the left arrow, applied to the next week.
                if (contains(viewModel.weekNum + 1)) {
                    viewModel.weekNum += 1
                    requireView().tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
                }
            }
        }
        // Reopens the last detail popup, if any, and hides the button while it is showing; the
        // popup's dismiss listener shows the button again.
        requireView().fabBtn.setOnClickListener {
            popupWindow?.showAsDropDown(requireView().tvCampus)
            requireView().fabBtn.hide()
        }
        viewModel.weeks.observe(viewLifecycleOwner) {
            requireView().tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
        }
        viewModel.createStatus.observe(viewLifecycleOwner) {
            // Writes the selected campus name again after each build and always stops the refresh
            // spinner, even when createStatus is false.
            if (viewModel.campus.value?.isNotEmpty() == true) requireView().tvCampus.text = viewModel.campus.value?.get(viewModel.campusPos)?.name
            requireView().refresh.isRefreshing = false
            if (it) {
                createLeft()
                createContent()
            }
        }
        viewModel.weekCalendar.observe(viewLifecycleOwner) {
            // The header row has eight columns while the grid has seven. Cell taps read
            // weekCalendar at pos + 1, so the header entries are offset by one from the grid
            // positions.
            requireView().rvTop.layoutManager = GridLayoutManager(mContext, 8)
            val adapter = ClassScheduleTopAdapter(it ?: arrayListOf())
            // A header tap asks the ViewModel to check that whole day, and the popup only opens
            // when that leaves at least one checked item.
            adapter.mListener = { pos ->
                viewModel.checkLine(pos)
                clsSchedule?.notifyDataSetChanged()
                if (viewModel.checkedArr.isNotEmpty()) {
                    // The weekday label subtracts 1 from getWeekNum: a value of 2 gives 1 and the
                    // label 一, while 1, which is also the fallback when dayTime is null, gives 0
                    // and falls to 日.
                    showCourse(viewModel.getWeekArr(pos), viewModel.checkedArr, "${viewModel.weekCalendar.value?.get(pos)?.dayTime?.toYMD()}  ${getString(CommonR.string.星期值, when ((viewModel.weekCalendar.value?.get(pos)?.dayTime?.getWeekNum() ?: 1) - 1) {
                        1 -> getString(CommonR.string.一)
                        2 -> getString(CommonR.string.二)
                        3 -> getString(CommonR.string.三)
                        4 -> getString(CommonR.string.四)
                        5 -> getString(CommonR.string.五)
                        6 -> getString(CommonR.string.六)
                        else -> getString(CommonR.string.日)
                    })}")
                }
            }
            topAdapter = adapter
            requireView().rvTop.adapter = topAdapter
        }
    }

    /**
     * The campus id used for preselection is read under the key "campus".
     */
    private fun getCacheCampus(): Long = kx.b().d("campus")

    private fun createLeft() {
        requireView().rvLeft.layoutManager = LinearLayoutManager(mContext)
        requireView().rvLeft.adapter = ClassScheduleLeftAdapter(viewModel.leftHeader.value ?: arrayListOf())
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun createContent() {
        requireView().rvTable.layoutManager = GridLayoutManager(mContext, 7)
        clsSchedule = ClassScheduleParentAdapter(viewModel.tableLst.value ?: arrayListOf())
        requireView().rvTable.adapter = clsSchedule
        // A cell tap clears the header selection, checks only this cell's courseTimetableId, and
        // shows a popup listing just this cell.
        clsSchedule?.listener = { pos, data ->
            topAdapter?.clearChecked()
            viewModel.checkedOne(data.table?.courseTimetableId)
            clsSchedule?.notifyDataSetChanged()
            showCourse(viewModel.getWeekArr(pos), arrayListOf(data), "${viewModel.weekCalendar.value?.get(pos + 1)?.dayTime?.toYMD()}  ${getString(CommonR.string.星期值, when ((viewModel.weekCalendar.value?.get(pos + 1)?.dayTime?.getWeekNum() ?: 1) - 1) {
                1 -> getString(CommonR.string.一)
                2 -> getString(CommonR.string.二)
                3 -> getString(CommonR.string.三)
                4 -> getString(CommonR.string.四)
                5 -> getString(CommonR.string.五)
                6 -> getString(CommonR.string.六)
                else -> getString(CommonR.string.日)
            })}")
        }
    }

    private fun showCampus() {
        PopListUtils.showSinglePop(
            mContext!!,
            getString(R.string.选择校区),
            viewModel.campus.value ?: arrayListOf(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // Only the position and label change here; what the ViewModel does with the
                    // new campusPos is up to the ViewModel.
                    viewModel.campusPos = pos
                    requireView().tvCampus.text = viewModel.campus.value?.get(pos)?.name
                    pop.dismiss()
                }
            }
        ).showAsDropDown(requireView().tvCampus)
    }

    /**
     * 显示课程详情
     */
    @SuppressLint("InflateParams")
    fun showCourse(all: List<TimeItem>, lst: List<TimeItem>, title: String = "") {
        val inflater = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view: View = inflater.inflate(R.layout.pop_cls_schedule, null)
        // Each call creates a new window and stores it in popupWindow, which is the one the
        // floating button later reopens.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val ivCancel: ImageView = view.findViewById(R.id.ivCancel)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val llContent: LinearLayout = view.findViewById(R.id.llContent)
        tvTitle.text = title
        //动态获取布局文件并添加到线性布局里去
        lst.forEach {
            val inflater2 = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
            val childView: View = inflater2.inflate(R.layout.item_pop_class_schedule, null)
            val tvName = childView.findViewById<TextView>(R.id.tvName)
            val tvLink = childView.findViewById<TextView>(R.id.tvLink)
            //连堂信息
            val table = arrayListOf<TimeItem>()
            // Collects every item in the day sharing this course's continuousCourseId. Two null
            // ids also match, because Kotlin's == treats two nulls as equal.
            all.forEach { f ->
                if (f.table?.continuousCourseId == it.table?.continuousCourseId) table.add(f)
            }
            // Period labels are taken from leftHeader at the same index the item has in all, so
            // the two lists must line up by position. A header with a null name is shown through
            // its special-times text instead. Items at indices 2 and 3 give "name2、name3".
            val builder = StringBuilder()
            //连堂课程，显示所有节次
            table.forEach { item ->
                if (builder.isEmpty()) builder.append(viewModel.leftHeader.value?.get(all.indexOf(item))?.name ?: mContext?.getString(R.string.特殊节次值, viewModel.leftHeader.value?.get(all.indexOf(item))?.specialTimes))
                else builder.append("、").append(viewModel.leftHeader.value?.get(all.indexOf(item))?.name ?: mContext?.getString(R.string.特殊节次值, viewModel.leftHeader.value?.get(all.indexOf(item))?.specialTimes))
            }
            //设置间距
            tvName.setPadding(20,20,20,20)
            // Builds six labelled lines: course, teacher, periods, start~end time, place and
            // class.
            tvName.text = StringBuilder().append(getString(R.string.课程名称)).append("：").append(it.table?.courseName)
                .append('\n').append(getString(R.string.任课教师)).append("：").append(it.table?.userName)
                .append("\n" + getString(R.string.上课节次) + "：" + builder)
                .append('\n').append(getString(R.string.上课时间)).append("：").append(it.table?.startTime?.toHM()).append('~').append(it.table?.endTime?.toHM())
                .append('\n').append(getString(R.string.上课地点)).append("：").append(it.table?.placeName)
                .append('\n').append(getString(R.string.上课班级)).append("：").append(it.table?.deptName)
                .toString()
            // The badge appears only for consecutive courses: two matching periods give "2节连堂".
            tvLink.visible(table.size > 1)
            tvLink.text = if (tvLink.isVisible) StringBuilder().append(table.size).append("节连堂").toString() else ""
            tvName.setLineSpacing(1f, 1.5f)
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, 0, 0)
            tvName.layoutParams = layoutParams
            llContent.addView(childView)
        }
        ivCancel.setOnClickListener { popupWindow?.dismiss() }
        // The assignment three lines below overrides this one, so the popup ends up
        // outside-touchable.
        popupWindow?.isOutsideTouchable = false
        //popupwindow子部件是否具有获取焦点的能力
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        // Restores the floating button whenever the popup closes, however it was closed.
        popupWindow?.setOnDismissListener {
            requireView().fabBtn.show()
        }
        popupWindow?.showAsDropDown(requireView().tvCampus)
        // Hidden while the popup is open, so the button and the popup are never shown together.
        requireView().fabBtn.hide()
    }

    /**
     * 显示周次
     */
    private fun showWeeks() {
        // Each week becomes a BaseData whose id and name are the week number. The picker returns a
        // position, which is mapped back into weeks by the same index, so the two lists must keep
        // the same order.
        val arr = arrayListOf<BaseData>()
        viewModel.weeks.value?.forEach { r ->
            arr.add(BaseData().also {
                it.id = r.toInt()
                it.nameStr = r.toInt().toString()
            })
        }
        PopListUtils.showSinglePop(
            mContext!!,
            getString(R.string.选择周次),
            arr,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // Assumes weeks is still non-null when the picker returns.
                    viewModel.weekNum = viewModel.weeks.value!![pos].toInt()
                    requireView().tvWeekNum.text = getString(R.string.周次值, viewModel.weekNum.toString())
                    pop.dismiss()
                }
            }
        ).showAsDropDown(requireView().tvCampus)
    }

}
