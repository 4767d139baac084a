/*
 * Shows a weekly class timetable: a row of dates across the top, a column of periods down the
 * left, and a grid of course cells, with pickers for term, campus and week. onViewCreated gets the
 * ViewModel, calls initData and observes its LiveData. The weekCalendar observer builds the top
 * row, and a true createStatus builds the left column and the grid. Tapping a date or a cell marks
 * courses as checked in the ViewModel and opens showCourse, a full-screen popup listing course
 * details. That popup is kept in popupWindow so the floating button can reopen it; the button is
 * hidden while a popup is open and shown again when it is dismissed.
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

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.ktx.getWeekNum
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gyf.immersionbar.ImmersionBar
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.ClassScheduleLeftAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleParentAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleTopAdapter
import com.melrivex.class_schedule.data.TimeItem

import unnamed.CacheManager
import unnamed.Logger

class ClassScheduleFragment : UIFragment() {

    /**
     * Latest popup built by showCourse, replaced on each call; it stays null until the first call,
     * so the floating button does nothing before then.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Kept so the grid's click listener can clear the header selection through clearChecked.
     */
    private var topAdapter: ClassScheduleTopAdapter? = null
    lateinit var viewModel: ClassScheduleViewModel
    /**
     * Assigned in createContent and notified from the header click listener after the ViewModel
     * changes which courses are checked.
     */
    var clsSchedule: ClassScheduleParentAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_class_schedule, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(com.zendeza.android.common_lib.R.color.baseSuccessColor)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs on every onViewCreated, before any observer is registered.
        viewModel = ViewModelProvider(this)[ClassScheduleViewModel::class.java]
        viewModel.initData()
        viewModel.campus.observe(viewLifecycleOwner) { lst ->
            if (lst != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvCampus).show(lst.isNotEmpty())
                if (lst.isNotEmpty()) {
                    // Picks the campus whose id matches the cached one, else position 0. Example:
                    // with ids [3, 7], a cached 7 gives position 1, and a cached 9 gives -1, which
                    // becomes 0.
                    viewModel.campusPos = lst.indexOfFirst { it.id == getCacheCampus() }
                        .takeIf { i -> i >= 0 } ?: 0
                    requireView().findViewById<AppCompatTextView>(R.id.tvCampus).text =
                        if (lst.isNotEmpty()) lst[viewModel.campusPos].name else ""
                } else {
                    // If the list is empty, the campus label stays hidden and campusChange is
                    // called instead of choosing a position.
                    viewModel.campusChange()
                }
            }
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            // When a week is set, weekNum is assigned its own value, so whatever the ViewModel's
            // setter does runs again; when weekNum is 0, initData reloads everything.
            if (viewModel.weekNum != 0) viewModel.weekNum = viewModel.weekNum
            else viewModel.initData()
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvStuYear)
            .setOnClickListener {
                showTerm()
            }

        requireView().findViewById<AppCompatTextView>(R.id.tvCampus)
            .setOnClickListener { showCampus() }
        requireView().findViewById<TextView>(R.id.tvWeekNum)
            .setOnClickListener { showWeeks() }
        requireView().findViewById<AppCompatImageView>(R.id.ivLeft)
            .setOnClickListener {
                // Moves back only if the previous number is in the weeks list. Example: with weeks
                // [1..20] and weekNum 1, 0 is absent, so nothing changes.
                val go = viewModel.weeks.value?.contains(viewModel.weekNum - 1) == true
                if (go) {
                    viewModel.weekNum--
                    requireView().findViewById<TextView>(R.id.tvWeekNum).text =
                        getString(R.string.周次值, viewModel.weekNum.toString())
                }
            }
        requireView().findViewById<AppCompatImageView>(R.id.ivRight)
            .setOnClickListener {
                // Moves forward only if weekNum + 1 is in the list, so the last week cannot be
                // passed.
                val go = viewModel.weeks.value?.contains(viewModel.weekNum + 1) == true
                if (go) {
                    viewModel.weekNum++
                    requireView().findViewById<TextView>(R.id.tvWeekNum).text =
                        getString(R.string.周次值, viewModel.weekNum.toString())
                }
            }

        requireView().findViewById<FloatingActionButton>(R.id.fabBtn)
            .setOnClickListener {
                // Reopens the last course popup under the campus label; the dismiss listener set
                // in showCourse shows the button again.
                popupWindow?.showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.tvCampus))
                requireView().findViewById<FloatingActionButton>(R.id.fabBtn).hide()

            }
        // The label is rebuilt from the current weekNum, not from the new list, whenever the weeks
        // list changes.
        viewModel.weeks.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.tvWeekNum).text =
                getString(R.string.周次值, viewModel.weekNum.toString())
        }

        viewModel.termPos.observe(viewLifecycleOwner) {
            val terms = viewModel.terms.value
            // The label is only updated when terms is non-empty; the entry at termPos is then
            // shown.
            if (terms?.isNotEmpty() == true) {
                requireView().findViewById<AppCompatTextView>(R.id.tvStuYear).text =
                    terms[viewModel.termPos.value!!].nameStr
            }
        }

        // Each status value stops the refresh spinner and re-syncs the campus label; only true
        // rebuilds the left column and the grid.
        viewModel.createStatus.observe(viewLifecycleOwner) {
            val campus = viewModel.campus.value
            if (campus?.isNotEmpty() == true) {
                requireView().findViewById<AppCompatTextView>(R.id.tvCampus).text =
                    campus[viewModel.campusPos].name
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            if (it) {
                createLeft()
                createContent()
            }

        }
        // The top grid has 8 columns, while the content grid has 7. Header position p matches day
        // column p - 1, which is why the header uses getWeekArr(pos - 1) and the cell listener
        // reads weekCalendar at pos + 1.
        viewModel.weekCalendar.observe(viewLifecycleOwner) { lst ->
            requireView().findViewById<RecyclerView>(R.id.rvTop).layoutManager =
                GridLayoutManager(mContext, 8)
            val topAdapter = ClassScheduleTopAdapter(lst ?: ArrayList()).apply {
                // Header tap: checkLine marks that day's courses and the grid is redrawn; the
                // popup opens only if something ended up checked. Its title is the date plus a
                // weekday taken from getWeekNum() - 1.
                mListener = { pos ->
                    viewModel.checkLine(pos)
                    clsSchedule?.notifyDataSetChanged()
                    if (viewModel.checkedArr.isNotEmpty())
                        showCourse(
                            viewModel.getWeekArr(pos - 1),
                            viewModel.checkedArr,
                            viewModel.weekCalendar.value?.get(pos)
                                ?.run { dayTime.toYMD() } + "  " +
                                    getString(
                                        com.zendeza.android.common_lib.R.string.星期值,
                                        when ((viewModel.weekCalendar.value?.get(pos)
                                            ?.run { dayTime.getWeekNum() } ?: 1) - 1) {
                                            // Example: getWeekNum 2 gives 1, which maps to 一. A
                                            // value of 1, or a missing entry (which defaults to
                                            // 1), gives 0 and falls through to 日.
                                            1 -> getString(com.zendeza.android.common_lib.R.string.一)
                                            2 -> getString(com.zendeza.android.common_lib.R.string.二)
                                            3 -> getString(com.zendeza.android.common_lib.R.string.三)
                                            4 -> getString(com.zendeza.android.common_lib.R.string.四)
                                            5 -> getString(com.zendeza.android.common_lib.R.string.五)
                                            6 -> getString(com.zendeza.android.common_lib.R.string.六)
                                            else -> getString(com.zendeza.android.common_lib.R.string.日)
                                        }
                                    )
                        )
                }
            }
            // The local adapter is stored in the field so the grid listener can clear its
            // selection later.
            this.topAdapter = topAdapter
            requireView().findViewById<RecyclerView>(R.id.rvTop).adapter =
                this.topAdapter
        }
    }

    /**
     * Choosing a campus only updates campusPos and the label; no reload is started here.
     */
    private fun showCampus() {
        PopListUtils.showSinglePop(
            mContext!!,
            getString(R.string.选择校区),
            viewModel.campus.value ?: ArrayList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // The chosen index comes straight from the popup list, which is built from
                    // campus.value, so it indexes that same list.
                    viewModel.campusPos = pos
                    requireView().findViewById<AppCompatTextView>(R.id.tvCampus)
                        .text =
                        viewModel.campus.value?.get(pos)?.name
                    pop.dismiss()
                }

            }
        )
            .showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.tvCampus))
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun createContent() {
        // One column per weekday. The adapter is rebuilt from the current tableLst each time
        // createStatus is true.
        requireView().findViewById<RecyclerView>(R.id.rvTable).layoutManager =
            GridLayoutManager(mContext, 7)
        clsSchedule = ClassScheduleParentAdapter(
            viewModel.tableLst.value ?: ArrayList()
        )
        requireView().findViewById<RecyclerView>(R.id.rvTable).adapter =
            clsSchedule
        // Cell tap: clears the header selection, checks only this course by its timetable id,
        // redraws, and shows a one-item popup. The date comes from weekCalendar at pos + 1 because
        // the header has an extra leading column. The weekday here comes straight from weekDay,
        // where 1 to 6 are named and any other value, null included, becomes 日.
        clsSchedule?.listener = { pos, data ->
            topAdapter?.clearChecked()
            viewModel.checkedOne(data.table?.courseTimetableId)
            clsSchedule?.notifyDataSetChanged()
            showCourse(
                viewModel.getWeekArr(pos),
                arrayListOf(data),
                viewModel.weekCalendar.value?.get(pos + 1)?.run { dayTime.toYMD() } + "  " +
                        getString(
                            com.zendeza.android.common_lib.R.string.星期值,
                            when (viewModel.weekCalendar.value?.get(pos + 1)?.weekDay) {
                                1 -> getString(com.zendeza.android.common_lib.R.string.一)
                                2 -> getString(com.zendeza.android.common_lib.R.string.二)
                                3 -> getString(com.zendeza.android.common_lib.R.string.三)
                                4 -> getString(com.zendeza.android.common_lib.R.string.四)
                                5 -> getString(com.zendeza.android.common_lib.R.string.五)
                                6 -> getString(com.zendeza.android.common_lib.R.string.六)
                                else -> getString(com.zendeza.android.common_lib.R.string.日)
                            }
                        )
            )
        }
    }

    /**
     * The left column lists the period headers. Their order must match the period order of the
     * lists passed to showCourse, which look them up by index.
     */
    private fun createLeft() {
        requireView().findViewById<RecyclerView>(R.id.rvLeft).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvLeft).adapter =
            ClassScheduleLeftAdapter(
                viewModel.leftHeader.value ?: ArrayList()
            )
    }

    /**
     * Setting termPos first updates the term label through its observer, and then termChange runs.
     */
    private fun showTerm() {
        PopListUtils.showSinglePop(
            mContext!!,
            getString(R.string.选择学期),
            viewModel.terms.value ?: ArrayList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    viewModel.termPos.value = pos
                    viewModel.termChange()
                    pop.dismiss()
                }

            }
        )
            .showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.tvStuYear))
    }

    /**
     * Each week number becomes a BaseData whose id and name are that number. The chosen position
     * indexes back into weeks. Example: with weeks [3, 4, 5], position 1 sets weekNum to 4.
     */
    private fun showWeeks() {
        val arr = ArrayList<BaseData>()
        viewModel.weeks.value?.forEach {
            BaseData().let { po ->
                po.id = it.toLong()
                po.nameStr = it.toString()
                arr.add(po)
            }
        }
        PopListUtils.showSinglePop(
            mContext!!,
            getString(R.string.选择周次),
            arr,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    viewModel.weekNum = viewModel.weeks.value!![pos]
                    requireView().findViewById<TextView>(R.id.tvWeekNum).text =
                        getString(R.string.周次值, viewModel.weekNum.toString())
                    pop.dismiss()
                }

            }
        )
            .showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.tvCampus))
    }


    /**
     * all holds one day's items, one per period and in leftHeader order, since an item's index in
     * all is used to find its period label; lst holds the items to describe. A new full-screen
     * PopupWindow is built on every call and replaces popupWindow.
     */
    fun showCourse(
        all: MutableList<TimeItem>,
        lst: MutableList<TimeItem>,
        title: String = ""
    ) {
        val view: View =
            (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.pop_cls_schedule,
                null
            )
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val ivCancel = view.findViewById<ImageView>(R.id.ivCancel)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val llContent = view.findViewById<LinearLayout>(R.id.llContent)
        tvTitle.text = title
        // Logs both lists as JSON.
        Logger.log("click lst all=\n${GsonUtil.toJson(all)}\n lst=${GsonUtil.toJson(lst)}")
        lst.forEach { item ->
            val view: View =
                (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.item_pop_class_schedule,
                    null
                )
            val tvCont = view.findViewById<TextView>(R.id.tvName)
            val tvNum = view.findViewById<TextView>(R.id.tvLink)
            // Linked periods are entries of all that share this item's continuousCourseId. Items
            // whose ids are both null also count as linked.
            val arrLink = all.filter {
                it.table?.continuousCourseId == item.table?.continuousCourseId
            }
            val sb = StringBuilder()
            val sbTimes = StringBuffer()
            // Sorts the item's own placeList in place by start time, so place i lines up with the
            // i-th linked period and first/last give the earliest and latest entries.
            item.table?.placeList?.let { place ->
                if (place.size > 1)
                    place.sortWith(compareBy {
                        it.startTime
                    })
            }
            // For each linked period, the label is the period's name from leftHeader or, if that
            // is null, the formatted specialTimes. Labels are joined with 、, and sbTimes gets one
            // line per period showing (label) start~end and room, falling back to placeName when
            // classroomName is null.
            arrLink.forEachIndexed { index, it ->
                val specialTimesStr: String? =
                    viewModel.leftHeader.value?.get(all.indexOf(it))?.name
                        ?: mContext?.getString(
                            R.string.特殊节次值,
                            viewModel.leftHeader.value?.get(all.indexOf(it))?.specialTimes
                        )
                if (sb.isEmpty())
                    sb.append(specialTimesStr)
                else sb.append("、$specialTimesStr")
                if (sbTimes.isNotEmpty()) {
                    sbTimes.append("\n")
                }
                sbTimes.append(
                    "（$specialTimesStr）" +
                            "${item.table?.placeList?.get(index)?.startTime?.toHM_8()}~${
                                item.table?.placeList?.get(
                                    index
                                )?.endTime?.toHM_8()
                            } " +
                            "${item.table?.placeList?.get(index)?.classroomName ?: item.table?.placeName}"
                )
            }

            tvCont.setPadding(20, 20, 20, 20)
            tvCont.text = (
                    StringBuilder().append(getString(R.string.课程名称))
                        .append("：[${item.table?.courseCode}]${item.table?.courseName}")
                        .append("\n${getString(R.string.任课教师)}：${item.table?.userName}")
                        .append("\n" + getString(R.string.上课节次) + "：$sb")
                        .append("\n${getString(R.string.上课时间)}：${item.table?.placeList?.first()?.startTime?.toHM_8()}~${item.table?.placeList?.last()?.endTime?.toHM_8()}")
                        .append("\n" + getString(R.string.上课地点) + "：$sbTimes")
                        .append("\n${getString(R.string.上课班级)}：${item.table?.deptName}")
                        .append("\n${getString(R.string.学生人数)}：${item.table?.studentTotal}")
                    )
            // The linked-period badge, showing the count of linked periods, appears only when more
            // than one period is linked.
            tvNum.visible(arrLink.size > 1)
            tvNum.text = if (tvNum.isVisible())
                "${arrLink.size}节连堂" else ""
            tvCont.setLineSpacing(1f, 1.5f)
            val lp =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            lp.setMargins(0, 0, 0, 0)
            tvCont.layoutParams = lp
            llContent.addView(view)
        }

        ivCancel.setOnClickListener { popupWindow?.dismiss() }
        // The later assignment wins, so touching outside the popup dismisses it; focusable lets it
        // take input.
        popupWindow?.isOutsideTouchable = false
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        // Brings the floating button back, pairing with the hide after showing the popup and the
        // hide in the button's own click handler.
        popupWindow?.setOnDismissListener {
            requireView().findViewById<FloatingActionButton>(R.id.fabBtn).show()
        }
        popupWindow?.showAsDropDown(requireView().findViewById<AppCompatTextView>(R.id.tvCampus))
        requireView().findViewById<FloatingActionButton>(R.id.fabBtn).hide()
    }

    /**
     * Reads the cached campus id stored under key "campus", used to preselect the campus when the
     * list arrives.
     */
    private fun getCacheCampus(): Long {
        return CacheManager.getInstance().getLong("campus")
    }
}
