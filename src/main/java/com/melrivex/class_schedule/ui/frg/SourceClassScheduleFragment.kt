/*
 * Shows a weekly class timetable backed by an activity-scoped ClassScheduleViewModel: a top row of
 * dates, a left column of section headers and a seven-column course grid, each rebuilt when its
 * LiveData emits. The createStatus observer is the main trigger: on true it rebuilds the left
 * column and the grid, and on every emission it clears any selection by sending null to
 * onCheckTable. Tapping a course that has not started asks the server through checkExist whether
 * it may be picked. If it may, the view model marks it, a popup lists its details and linked
 * sections, and onCheckTable receives the item. The campus and week pickers write the choice back
 * into the view model.
 */
package com.melrivex.class_schedule.ui.frg

import android.annotation.SuppressLint
import android.app.Service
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
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.base.BaseData
import com.zendeza.android.common_lib.ktx.isVisible
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM_8
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.ktx.visible
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.melrivex.class_schedule.R
import com.melrivex.class_schedule.adapter.ClassScheduleLeftAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleParentAdapter
import com.melrivex.class_schedule.adapter.ClassScheduleTopAdapter
import com.melrivex.class_schedule.base.InitFragment
import com.melrivex.class_schedule.data.RetrofitHelper
import com.melrivex.class_schedule.data.TimeItem
import kotlinx.android.synthetic.main.fragment_source_class_schedule.*
import kotlinx.android.synthetic.main.fragment_source_class_schedule.view.*
import unnamed.CacheManager as CacheUtil
import unnamed.DensityUtil
import unnamed.ToastUtil

class SourceClassScheduleFragment : InitFragment() {

    private var clsSchedule: ClassScheduleParentAdapter? = null//课表内容
    /**
     * Read from the cache on every access, so the campus observer always compares list ids against
     * the latest stored value.
     */
    private val cacheCampus: Long
        get() = CacheUtil.getInstance().getLong("campus")
    private var topAdapter:ClassScheduleTopAdapter? = null//周次内容

    /**
     * Host callback. It receives the picked TimeItem after a passing check, and null whenever
     * createStatus emits, which drops any earlier pick.
     */
    var onCheckTable : ((TimeItem?) ->Unit)? = null

    /**
     * Scoped to the activity, so schedule, campus and week state are shared with anything else in
     * the activity that uses this view model.
     */
    private val viewModel: ClassScheduleViewModel by viewModels({requireActivity()})

    /**
     * Holds the latest course-details popup so that createContent and onDestroy can dismiss it.
     */
    private var popupWindow: PopupWindow? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun createContent() {
        // The old popup describes a grid that is about to be replaced, so it is closed first.
        popupWindow?.dismiss()
        requireView().rvTable.apply {
            layoutManager = GridLayoutManager(mContext, 7)
            clsSchedule = ClassScheduleParentAdapter(viewModel.tableLst.value?: ArrayList())
            adapter = clsSchedule
            // Each tap first clears the top row's selection. item.table, its startDateTime and its
            // teachTaskId must be non-null, because !! throws otherwise. A course that starts
            // before the server's current time only gets a toast.
            clsSchedule?.listener = setListener@{ pos, item ->
                topAdapter?.clearChecked()
                if (item.table!!.startDateTime!! < CommonRepository.commonData.serverNowTime()) {
                    ToastUtil.show(R.string.课程已开始)
                } else {
                launchByLoading({RetrofitHelper.stopApi.checkExist(listOf(item.table!!.teachTaskId!!))}){
                   // A result of 0 leads to selection. Any other value only shows the 存在待审核记录msg
                   // toast and leaves the check state unchanged.
                   if(it.result == 0){
                       viewModel.checkedOne(item.table?.courseTimetableId)
                       // checkedOne records the courseTimetableId, and the whole grid is then
                       // rebound so every cell is redrawn against the new check state.
                       clsSchedule?.notifyDataSetChanged()
                       val lst = viewModel.getWeekArr(pos)
                       // The title is the date of calendar entry pos+1 followed by the weekday.
                       // Entry 0 is never used here, which fits the top row's eight columns
                       // against the grid's seven; for example, pos 0 reads entry 1. weekDay
                       // values 1 to 6 pick the matching resource, and any other value, including
                       // null, falls through to 日.
                       showCourse(lst,arrayListOf(item) ,"${viewModel.weekCalendar.value?.get(pos+1)?.dayTime?.toYMD() + "  "}${
                           getString(
                               R.string.星期值,when(viewModel.weekCalendar.value?.get(pos+1)?.weekDay){
                                   1-> getString(com.zendeza.android.common_lib.R.string.一)
                                   2-> getString(com.zendeza.android.common_lib.R.string.二)
                                   3-> getString(com.zendeza.android.common_lib.R.string.三)
                                   4-> getString(com.zendeza.android.common_lib.R.string.四)
                                   5-> getString(com.zendeza.android.common_lib.R.string.五)
                                   6-> getString(com.zendeza.android.common_lib.R.string.六)
                                   else-> getString(com.zendeza.android.common_lib.R.string.日)
                               }
                           )
                       }")
                       onCheckTable?.invoke(item)
                   }else{
                       ToastUtil.show(R.string.存在待审核记录msg)
                   }
                }
                }
            }
        }
    }

    private fun createLeft(){
        requireView().rvLeft.apply {
            layoutManager = LinearLayoutManager(mContext)
            // When leftHeader is null, an empty list is used.
            adapter = ClassScheduleLeftAdapter(viewModel.leftHeader.value?: ArrayList())
        }
    }

    private fun showCampus(){
        // Single-choice list anchored under tvCampus. A pick stores its index in campusPos and
        // shows that campus's name.
        PopListUtils.showSinglePop(mContext!!,getString(R.string.选择校区),viewModel.campus.value?: ArrayList(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, popupWindow: PopupWindow) {
                viewModel.campusPos = pos
                tvCampus.text = viewModel.campus.value?.get(pos)?.name
                popupWindow.dismiss()
            }
        }).showAsDropDown(tvCampus)
    }

    //展示课程详情
    internal fun showCourse(all:List<TimeItem> ,lst: List<TimeItem>, title:String = "") {
        // Builds a new popup on every call. all is the list searched for linked sections, lst
        // holds the items shown as cards, and title is the header text.
        val mLayoutInflater = mContext?.getSystemService(Service.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = mLayoutInflater.inflate(R.layout.pop_cls_schedule, null)
        // The second element of getScreenSize minus 120dp is passed as the popup's height, the
        // third constructor argument; the width is MATCH_PARENT.
        val width = DensityUtil.getScreenSize(requireContext())[1] - DensityUtil.dp2px(requireContext(), 120f)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, width)
        //初始化PopupWindow
        val ivCancel = contentView.findViewById<ImageView>(R.id.ivCancel)
        val tvTitle = contentView.findViewById<TextView>(R.id.tvTitle)
        val llParent = contentView.findViewById<LinearLayout>(R.id.llContent)
        tvTitle.text = title
        lst.forEach {
            val mLayoutInflater = mContext?.getSystemService(Service.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val childConent =  mLayoutInflater.inflate(R.layout.item_pop_class_schedule, null)
            val tvCourse=  childConent.findViewById<TextView>(R.id.tvName)
            val tvTips=  childConent.findViewById<TextView>(R.id.tvLink)
            // course1 collects every item in all that shares this item's continuousCourseId, so
            // back-to-back sections are described together. Two null ids also count as a match.
            val course1 = all.filter {oo-> oo.table?.continuousCourseId == it.table?.continuousCourseId }
            var sTemp = StringBuilder()
            var sCampus = StringBuffer()
            // Sorts placeList in place by startTime, so first() and last() give the overall span
            // and placeList[index] is read for the index-th linked section.
            it.table?.placeList?.let { list->
                if(list.size > 1) list.sortBy { oo-> oo.startTime }
            }
            course1.forEachIndexed { index, timeItem ->
                val word = if(viewModel.leftHeader.value?.get(all.indexOf(timeItem)) == null || viewModel.leftHeader.value?.get(all.indexOf(timeItem))?.name == null)  "${mContext?.getString(R.string.特殊节次值,viewModel.leftHeader.value?.get(all.indexOf(timeItem))?.specialTimes)}"  else viewModel.leftHeader.value?.get(all.indexOf(timeItem))?.name!!
                if (sTemp.isEmpty()) sTemp.append(word)
                else sTemp.append("、${word}")
                if(sCampus.isNotEmpty())  sCampus.append("\n")
                // Adds one line per section: its section word, its time range, and its classroom,
                // or placeName when classroomName is null.
                sCampus.append("（${word}）${it.table?.placeList?.get(index)?.startTime?.toHM_8()}~${it.table?.placeList?.get(index)?.endTime?.toHM_8()} ${it.table?.placeList?.get(index)?.classroomName ?: it.table?.placeName}")
            }
            // Writes the joined section names onto the caller's TimeItem itself.
            it.tempTimes = sTemp.toString()
            childConent.apply {
                tvCourse.setPadding(20,20,20,20)
                // Seven labelled lines: course code and name, teacher, sections, the span from the
                // first place's start to the last place's end, the per-section places, class, and
                // student count.
                var sb =
                    "${getString(R.string.课程名称)}：[${it.table?.courseCode}]${it.table?.courseName }\n${getString(R.string.任课教师)}：${it.table?.userName}\n${getString(R.string.上课节次)}：${sTemp}\n${getString(R.string.上课时间)}：${it.table?.placeList?.first()?.startTime?.toHM_8()}~${it.table?.placeList?.last()?.endTime?.toHM_8()}\n${getString(R.string.上课地点)}：${
                            sCampus
                        }\n${getString(R.string.上课班级)}：${it.table?.deptName}\n${getString(R.string.学生人数)}：${it.table?.studentTotal.toString()}"
                tvCourse.text = sb
                tvCourse.setLineSpacing(1F,1.5F)
                val  layoutParams = RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                tvCourse.layoutParams = layoutParams
                // The tip appears only when two or more sections are linked; for example, three
                // give 3节连堂. Otherwise it is hidden and left blank.
                tvTips.visible(course1.size > 1)
                tvTips.text = if(tvTips.isVisible()) "${course1.size}节连堂" else ""
                llParent.addView(this)
            }
        }
        ivCancel.setOnClickListener {
            popupWindow?.dismiss()
        }

        popupWindow?.apply {
            // The popup takes no focus and ignores outside touches, so it closes through ivCancel,
            // createContent or onDestroy.
            isFocusable = false
            setOutsideTouchable(false) //触摸popupwindow外部，popupwindow是否会消失
            setOnDismissListener {

            }
        }

        popupWindow?.showAsDropDown(llTop)
    }

    private fun showWeeks(){
        val lst = ArrayList<BaseData>()
        // Only weeks not before nowWeek are offered, with nowWeek preselected. For example, weeks
        // 1..20 with nowWeek 5 give the choices 5 to 20.
        viewModel.weeks.value?.filterTo(ArrayList()){ it >= viewModel.nowWeek}?.forEach { i->
            lst.add(BaseData().apply {
                id = i.toLong()
                nameStr = i.toString()
                isSelect = i == viewModel.nowWeek
            })
        }
        PopListUtils.showSinglePop(mContext!!,getString(R.string.选择周次),lst, object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, popupWindow: PopupWindow) {
                // The chosen entry's id becomes weekNum, and the label is updated to match.
                viewModel.weekNum = lst[pos].id.toInt()
                tvWeekNum.text = getString(R.string.周次值,viewModel.weekNum.toString())
                popupWindow.dismiss()
            }
        }).showAsDropDown(tvCampus,)
    }

    override fun onDestroy() {
        // Closes any popup that is still showing before the fragment is destroyed.
        popupWindow?.dismiss()
        super.onDestroy()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.campus.observe(viewLifecycleOwner){
            // llCampus shows only for a non-empty list. A null list changes nothing else.
            requireView().llCampus.show(it != null && it.isNotEmpty())
            if(it != null){
                requireView().tvCampus.show(it.isNotEmpty())
                if(it.isNotEmpty()){
                    // Picks the campus whose id matches the cached one, or else the first. A
                    // cached id missing from the list gives index -1, so campusPos becomes 0.
                    val index = it.indexOfFirst { it.id == cacheCampus }
                    viewModel.campusPos = if(index >= 0) index else 0
                    requireView().tvCampus.text = if(it.isNotEmpty()) it[viewModel.campusPos].name else ""
                }else{
                    // An empty list hands over to campusChange instead of setting a selection.
                    viewModel.campusChange()
                }

            }
        }

        requireView().refresh.setOnRefreshListener {
            // With a week chosen, weekNum is assigned to itself, which can only have an effect
            // through the property's setter; with weekNum 0, initData runs instead. The spinner is
            // cleared in the createStatus observer.
            if(viewModel.weekNum != 0){
                viewModel.weekNum = viewModel.weekNum
            }else{
                viewModel.initData()
            }
        }

        requireView().tvCampus.setOnClickListener {
            showCampus()
        }

        requireView().tvWeekNum.setOnClickListener {
            showWeeks()
        }

        viewModel.weeks.observe(viewLifecycleOwner){
            // The label shows weekNum, not the weeks list itself.
            requireView().tvWeekNum.text = getString(
                R.string.周次值,viewModel.weekNum.toString()
            )
        }

        viewModel.createStatus.observe(viewLifecycleOwner){
            // Restores the campus label from campusPos whenever a non-empty campus list exists.
            if(viewModel.campus.value != null && viewModel.campus.value?.isNotEmpty() == true)  requireView().tvCampus.text = viewModel.campus.value!![viewModel.campusPos].name
            requireView().refresh.isRefreshing = false
            onCheckTable?.invoke(null)
            // Only a true status rebuilds the left column and the grid; a false status still
            // clears the spinner and the selection.
            if(it){
                //左侧树节次
                createLeft()
                //课程
                createContent()
            }
        }

        viewModel.weekCalendar.observe(viewLifecycleOwner){
            requireView().rvTop.apply {
                // Eight columns, one more than the grid, which matches the pos+1 lookup in
                // createContent. Taps on the top row do nothing.
                layoutManager = GridLayoutManager(mContext,8)
                topAdapter = ClassScheduleTopAdapter(it?: ArrayList())
                topAdapter?.mListener = {

                }
                adapter = topAdapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view is not attached to container here; the fragment manager adds it.
        return inflater.inflate(R.layout.fragment_source_class_schedule,container,false)
    }


    override fun onResume() {
        // Adds nothing beyond the base class.
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

}
