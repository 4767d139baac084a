/*
 * Builds the course-selection home screen from a title bar, campus and calendar pickers, a search
 * box, and a two-tab pager that holds a preselection fragment and a selection fragment. User input
 * is written into LiveData on one SelectionCourseModel, and observers on that model update the
 * header texts, the count badge and a popup list of preselected courses. When the calendar list
 * arrives, its observer chains further loads: the preselection count and the preselection and
 * formal time windows. The floating button opens a full-screen popup whose paged list is loaded by
 * getPopList and filled by notifyPop. That list reloads from page 1 after every cancel,
 * formal-select or select-all result.
 */
package com.norroza.study_mode.ui.ac

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.toYDMHM
import com.zendeza.android.common_lib.ktx.txtKeyValue
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.PreSelectedAdapter
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.databinding.ActivityCourseSelectionMainBinding
import com.norroza.study_mode.net.SelectionCourseModel
import com.norroza.study_mode.ui.frg.PreSelectionFragment
import com.norroza.study_mode.ui.frg.SelectionCourseFragment
import unnamed.ToastUtils

/**
 * 选课首页
 */
@Route(path = "/course_study/selection/selectionMain")
class CourseSelectionMainActivity : InitActivity() {

    /**
     * Inflated in onCreate before createInit runs, so every later use depends on onCreate having
     * run first.
     */
    private lateinit var binding: ActivityCourseSelectionMainBinding
    /**
     * Created in init; every observer and click handler below reads it, so none of them may run
     * before init.
     */
    lateinit var viewModel: SelectionCourseModel
    /**
     * Pager pages in order: index 0 is the preselection fragment and index 1 is the selection
     * fragment; the time-text logic treats tab 0 as preselection.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Registered as a property so that registration happens while the activity is being
     * constructed, as the Activity Result API requires. On RESULT_OK it writes an empty string
     * into courseName, the same LiveData the search box feeds.
     */
    private val selected =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                viewModel.courseName.value = ""
            }
        }
    /**
     * Page of the popup list last requested; getPopList sets it, onPaging increments it, and it is
     * passed to addData with each response.
     */
    private var popPage = 1
    /**
     * Backing list shared with popAdapter; select-all takes its teachTaskIds from here, so it
     * covers every page the adapter has loaded.
     */
    val posList = ArrayList<SelectionCourse>()
    private val popAdapter = PreSelectedAdapter(posList)
    /**
     * Stays null until the floating button is first tapped, and showType replaces it on each
     * opening; callers use ?. for that reason.
     */
    var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseSelectionMainBinding.inflate(layoutInflater)
        createInit(binding)
    }

    override fun init() {
        super.init()
        binding.titleBar.setTitle(getString(R.string.选课), this)
        binding.titleBar.getRightTxtView().txtRes(R.string.已选课程)
        // NewInstanceFactory creates the model scoped to this activity, so it outlives
        // configuration changes of the same screen.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(SelectionCourseModel::class.java)
        viewModel.initDropdown()
        // Added before the pager adapter is set because the adapter reads this list for its item
        // count and pages.
        fragments.add(PreSelectionFragment())
        fragments.add(SelectionCourseFragment())

        binding.typeText.setOnClickListener { showCalendar() }
        binding.titleBar.getRightTxtView().setOnClickListener {
            selected.launch(Intent(this, FormalSelectedActivity::class.java))
        }
        binding.campusText.setOnClickListener { showCampus() }
        binding.searchEdit.afterTextChanged { viewModel.courseName.value = it }
        // A non-null list resets campusPos to 0 and labels the picker with the first entry, and
        // the picker is hidden when the list is null or empty. For example, three campuses give
        // position 0, the first name and a visible view, while an empty list still sets position 0
        // but hides the view.
        viewModel.campus.observe(this) {
            if (it != null) {
                viewModel.campusPos.value = 0
                if (it.isNotEmpty()) {
                    binding.campusText.text = viewModel.campus.value?.first()?.nameStr
                }
            }
            binding.campusText.show(!it.isNullOrEmpty())
        }
        viewModel.calendar.observe(this) {
            if (it != null) {
                // Every new calendar list resets the selection to the first entry. Counts are
                // loaded, and both time windows are loaded for it when the list is not empty.
                viewModel.calendarPos.value = 0
                if (it.isNotEmpty()) {
                    binding.typeText.text = viewModel.calendar.value?.first()?.nameStr
                }
                // The count is requested even when the calendar list is empty; only the
                // time-window requests need a first entry.
                viewModel.getPreselectionCount()
                if (it.isNotEmpty()) {
                    // Both windows load for the first calendar's id, which matches the calendarPos
                    // of 0 set above.
                    viewModel.getFormalSelectTime(viewModel.calendar.value?.first()?.schoolCarlendarId!!)
                    viewModel.getPreSelectTime(viewModel.calendar.value?.first()?.schoolCarlendarId!!)
                }
            }
            binding.typeText.show(!it.isNullOrEmpty())
        }

        // This observer writes timeText only while tab 0 is selected, and a null window clears the
        // text. For example, a window with start and end shows "start~end", each side formatted by
        // toYDMHM under the preselection-period label.
        viewModel.preSelectTime.observe(this) {
            if (binding.bottomTabs.selectedTabPosition == 0) {
                if (viewModel.preSelectTime.value != null) {
                    viewModel.preSelectTime.value?.apply {
                        binding.timeText.txtKeyValue(R.string.预选时间段,
                            "${this.preselectionStart.toYDMHM()}~${this.preselectionEnd.toYDMHM()}"
                        )
                    }
                } else binding.timeText.text = ""
            }
        }
        // This is the mirror of the preselection observer and writes timeText only while any tab
        // other than 0 is selected.
        viewModel.formalSelectTime.observe(this) {
            if (binding.bottomTabs.selectedTabPosition != 0) {
                if (viewModel.formalSelectTime.value != null) {
                    viewModel.formalSelectTime.value?.apply {
                        binding.timeText.txtKeyValue(R.string.正选时间段,
                            "${this.formalSelectionStart.toYDMHM()}~${this.formalSelectionEnd.toYDMHM()}"
                        )
                    }
                } else binding.timeText.text = ""
            }
        }
        // A null count shows "0".
        viewModel.preselectCount.observe(this) { binding.countText.text = it?.toString() ?: "0" }
        // Requests page 1 first, then opens the popup; the list inside fills when preselectedList
        // emits.
        binding.floatButton.setOnClickListener {
            getPopList(1)
            showType()
        }
        // Both results reload page 1 whatever their content, so the popup list reflects the
        // change.
        viewModel.cancelStatus.observe(this) { getPopList(1) }
        viewModel.formalStatus.observe(this) { getPopList(1) }
        // The message total is the sum of the two counts; for example, 3 successes and 1 failure
        // format as a total of 4, then 3, then 1. Closing the alert reloads page 1, and the popup
        // is dismissed only when the two counts are equal.
        viewModel.formalAllStatus.observe(this) { res ->
            res.result?.apply {
                val text =
                    getString(
                        R.string.预选结果提示,
                        failCount!! + successCount!!,
                        successCount,
                        failCount
                    )
                showAlert(text) {
                    it.dismiss()
                    if (failCount == successCount) popupWindow?.dismiss()
                    getPopList(1)
                }
            }
        }
        // Each page that arrives goes to notifyPop, which passes it to the popup adapter.
        viewModel.preselectedList.observe(this) { notifyPop(it) }

        val titles = listOf(getString(R.string.预选), getString(R.string.正选))
        // The adapter hands back the same fragment instances held in fragments, so the item count
        // is 2.
        binding.pager.adapter = object :
            FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // When the tab changes, this listener redraws timeText from the current window values, so
        // the text follows both tab switches and newly arrived data.
        binding.bottomTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SuppressLint("SetTextI18n")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (binding.bottomTabs.selectedTabPosition == 0) {
                    if (viewModel.preSelectTime.value != null) {
                        viewModel.preSelectTime.value?.apply {
                            binding.timeText.txtKeyValue(R.string.预选时间段,
                                "${this.preselectionStart.toYDMHM()}~${this.preselectionEnd.toYDMHM()}"
                            )
                        }
                    } else binding.timeText.text = ""
                } else {
                    if (viewModel.formalSelectTime.value != null) {
                        viewModel.formalSelectTime.value?.apply {
                            binding.timeText.txtKeyValue(R.string.正选时间段,
                                "${this.formalSelectionStart.toYDMHM()}~${this.formalSelectionEnd.toYDMHM()}"
                            )
                        }
                    } else binding.timeText.text = ""
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // autoRefresh is true and smoothScroll is false; titles are looked up by position, so
        // titles must keep the same order as fragments.
        TabLayoutMediator(
            binding.bottomTabs, binding.pager, true, false
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * This method reassigns the adapter callbacks on every emission, then hands the page to the
     * adapter together with popPage.
     */
    private fun notifyPop(pageData: BaseResList<SelectionCourse>?) {
        // The id selects the action: 1 formally selects the course, 0 opens its details, and -1
        // cancels the preselection; any other id does nothing.
        popAdapter.listener = { id, data ->
            when (id) {
                1 -> {
                    if (viewModel.formalSelectTime.value != null) {
                        val formalSelectTime = viewModel.formalSelectTime.value!!
                        val start = formalSelectTime.formalSelectionStart
                        val end = formalSelectTime.formalSelectionEnd
                        val timestamp = CommonRepository.commonData.serverNowTime()
                        // The range is inclusive. With start 100 and end 200, a server time of 150
                        // or 200 passes, while 201 shows the notInTime toast; a null window shows
                        // the same toast.
                        if (timestamp in start..end) {
                            showConfirmAlert(getString(R.string.正选确认)
                            ) {
                                it.dismiss()
                                // Uses the calendar at calendarPos, so a calendar picked in
                                // showCalendar applies here.
                                viewModel.formalSelection(
                                    data.teachTaskId,
                                    viewModel.calendar.value?.get(viewModel.calendarPos.value!!)?.schoolCarlendarId!!
                                )
                            }
                        } else ToastUtils.showToast(R.string.notInTime)
                    } else ToastUtils.showToast(R.string.notInTime)
                }

                0 -> {
                    // The course is passed to the details screen as JSON under the key "task".
                    startActivity(
                        SelectionDetailsActivity::class.java,
                        Bundle().apply { putString("task", GsonUtil.toJson(data)) })
                }

                -1 -> {
                    showConfirmAlert(getString(R.string.取消预选确认)) {
                        it.dismiss()
                        viewModel.cancelPreselected(data.teachTaskId)
                    }
                }
            }
        }
        // Increments popPage before loading, so after page 1 the next request asks for page 2.
        popAdapter.onPaging = {
            popPage++
            getPopList(popPage)
        }
        popAdapter.addData(pageData, popPage)
    }


    /**
     * Choosing an entry updates calendarPos and the label, then reloads both time windows for that
     * calendar. Unlike the calendar observer, it does not reload the preselection count.
     */
    private fun showCalendar() {
        val pop = PopListUtils.showSinglePop(this, getString(R.string.校区),
            viewModel.calendar.value ?: emptyList(), object : PopListUtils.OnPopSingleResult {
                override fun onResult(position: Int, item: PopupWindow) {
                    item.dismiss()
                    viewModel.calendarPos.value = position
                    binding.typeText.text = viewModel.calendar.value!![position].nameStr
                    viewModel.getPreSelectTime(viewModel.calendar.value?.get(position)?.schoolCarlendarId!!)
                    viewModel.getFormalSelectTime(viewModel.calendar.value?.get(position)?.schoolCarlendarId!!)
                }
            })
        pop.showAsDropDown(binding.typeText)
    }

    /**
     * Choosing an entry only updates campusPos and the label; no request is made here.
     */
    private fun showCampus() {
        val pop = PopListUtils.showSinglePop(this, getString(R.string.校区),
            viewModel.campus.value ?: emptyList(), object : PopListUtils.OnPopSingleResult {
                override fun onResult(position: Int, item: PopupWindow) {
                    item.dismiss()
                    viewModel.campusPos.value = position
                    binding.campusText.text = viewModel.campus.value!![position].nameStr
                }
            })
        pop.showAsDropDown(binding.typeText)
    }

    /**
     * Each call inflates a new layout and a new full-screen PopupWindow centred on the decor view.
     * It reuses popAdapter, so loaded data carries over between openings.
     */
    private fun showType() {
        val popView = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.pop_preselected, null
        )
        popupWindow = PopupWindow(
            popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        )
        val list = popView.findViewById<RecyclerView>(R.id.rvList)
        val refresh = popView.findViewById<SwipeRefreshLayout>(R.id.popRefresh)
        val confirm = popView.findViewById<TextView>(R.id.tvConfirm)
        val parent = popView.findViewById<LinearLayout>(R.id.llParent)
        refresh.isEnabled = false
        refresh.setOnRefreshListener { getPopList(1) }
        // Tapping the outer container closes the popup.
        parent.setOnClickListener { popupWindow?.dismiss() }
        confirm.setOnClickListener {
            if (viewModel.formalSelectTime.value != null) {
                val formalSelectTime = viewModel.formalSelectTime.value!!
                val start = formalSelectTime.formalSelectionStart
                val end = formalSelectTime.formalSelectionEnd
                val timestamp = CommonRepository.commonData.serverNowTime()
                if (timestamp in start..end) {
                    showConfirmAlert(getString(R.string.正选全部确认)
                    ) {
                        it.dismiss()
                        // Sends the ids of every course in posList, which means all pages loaded
                        // so far.
                        viewModel.formalSelectAll(posList.map { task -> task.teachTaskId })
                    }
                } else ToastUtils.showToast(R.string.notInTime)
            } else ToastUtils.showToast(R.string.notInTime)
        }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = popAdapter
        popupWindow?.isOutsideTouchable = false
        popupWindow?.isFocusable = true
        // This later assignment overrides the earlier false, so outside touches are enabled;
        // isFocusable makes the popup take key input.
        popupWindow?.isOutsideTouchable = true
        // Calls show on the floating button when the popup closes.
        popupWindow?.setOnDismissListener { binding.floatButton.show() }
        popupWindow?.showAtLocation(window.decorView, Gravity.CENTER, 0, 0)
    }

    /**
     * Setting popPage first lets notifyPop pass the matching page to addData. For example,
     * getPopList(1) after page 3 makes the next onPaging request page 2.
     */
    internal fun getPopList(page: Int) {
        popPage = page
        viewModel.getPreselected(page)
    }

}
