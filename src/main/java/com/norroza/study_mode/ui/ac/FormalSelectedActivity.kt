/*
 * Shows the user's formally selected courses as a paged list, filtered by a calendar entry and a
 * campus chosen from dropdown popups, and lets each row open details, request a change or withdraw
 * through adapter callback codes. init wires observers on SelectionCourseModel. A newly arrived
 * calendar or campus list resets its position to 0. Any write to calendarPos or campusPos reloads
 * page 1 through getList. Each formalSelected emission stops the refresh spinner and goes to
 * setAdapter, which adds the page tagged with pageNum. The detail and change screens return
 * through result launchers, and these, like successful withdrawals, reload page 1.
 */
package com.norroza.study_mode.ui.ac

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.SelectedCourseAdapter
import com.norroza.study_mode.base.InitActivity
import com.norroza.study_mode.data.ReqCancelFormal
import com.norroza.study_mode.data.SelectionCourse
import com.norroza.study_mode.net.SelectionCourseModel
import com.norroza.study_mode.widget.ChangeConfirmDialog
import com.norroza.study_mode.widget.ExitSelectedConfirmDialog
import unnamed.ToastUtils

class FormalSelectedActivity: InitActivity() {

    lateinit var viewModel: SelectionCourseModel
    /**
     * Holds the page last requested. setAdapter passes it to addData with each result, and
     * onPaging continues from it.
     */
    private var pageNum = 1
    /**
     * Backing list shared with the adapter. Whether it is empty after addData decides whether
     * tvNoData is shown.
     */
    private val record = arrayListOf<SelectionCourse>()
    private val adapter = SelectedCourseAdapter(record)
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. RESULT_OK from the details screen reloads page 1.
     */
    private val details =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK)
                getList(1)
        }
    /**
     * Launcher for CouldChangeLessonActivity, used from the change-reason dialog. RESULT_OK
     * reloads page 1.
     */
    internal val choice =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK)
                getList(1)
        }

    /**
     * Stores the page before requesting it so pageNum matches the data that later arrives
     * asynchronously through formalSelected.
     */
    private fun getList(page: Int) {
        pageNum = page
        viewModel.getFormalSelected(page)
    }

    /**
     * Runs on every formalSelected emission. listener and onPaging are reassigned each time, so
     * only the latest closures are active.
     */
    private fun setAdapter(pageData: BaseResList<SelectionCourse>?){
        adapter.listener = { i, d ->
            when(i){
                //换课
                -3 -> {
                    // When studentChangeApplyStatus is 1, code -3 behaves like code 0 and opens
                    // the details screen. Any other status first asks for a reason in
                    // ChangeConfirmDialog.
                    if (d.studentChangeApplyStatus == 1) {
                        // Copies the selected calendar entry's id into the course before it is
                        // serialized as the "task" extra. This throws if calendar or calendarPos
                        // is still null.
                        d.calendarId = viewModel.calendar.value!![viewModel.calendarPos.value!!].schoolCarlendarId
                        val openDetails =  Intent(this, StuSelectionDetailsActivity::class.java)
                        openDetails.putExtra("task", GsonUtil.toJson(d))
                        details.launch(openDetails)
                    } else {
                        val reasonDialog = ChangeConfirmDialog()
                        reasonDialog.onOk = { r ->
                            reasonDialog.dismiss()
                            val intent = Intent(this, CouldChangeLessonActivity::class.java)
                            intent.putExtra("schoolCalendarId", viewModel.calendar.value?.get(viewModel.calendarPos.value!!)?.schoolCarlendarId!!)
                            if (!viewModel.campus.value.isNullOrEmpty()) {
                                viewModel.campus.value?.get(viewModel.campusPos.value!!)?.let {
                                    intent.putExtra("campusId", it.id)
                                }
                            }
                            intent.putExtra("reason", r)
                            intent.putExtra("taskId", d.teachTaskId)
                            intent.putExtra("course", "[${d.courseCode}]${d.courseName}")
                            choice.launch(intent)
                        }
                        reasonDialog.show(supportFragmentManager, "tag")
                    }
                }
                //查看详情
                0 -> {
                    d.calendarId = viewModel.calendar.value!![viewModel.calendarPos.value!!].schoolCarlendarId
                    val openDetails =  Intent(this, StuSelectionDetailsActivity::class.java)
                    openDetails.putExtra("task", GsonUtil.toJson(d))
                    details.launch(openDetails)
                }
                //退课
                -1 -> {
                    showConfirmAlert(R.string.退选确认) { dialog ->
                        dialog.dismiss()
                        // Code -1 calls cancelFormal with empty reason and quitReason. Code -2
                        // calls exitFormal with the dialog text in both fields. userInfoId must
                        // already be loaded, or !! throws.
                        val req = ReqCancelFormal()
                        req.schoolCalendarId = viewModel.calendar.value?.get(viewModel.calendarPos.value!!)?.schoolCarlendarId
                        req.teachTaskId = d.teachTaskId
                        req.userInfoId = CommonRepository.commonData.userInfoId.value!!
                        req.reason = ""
                        req.quitReason = ""
                        viewModel.cancelFormal(req)
                    }
                }
                //正式选课退课
                -2 -> {
                    // The dialog receives the course through course, and its onOk hands back the
                    // entered reason.
                    val reasonDialog = ExitSelectedConfirmDialog()
                    reasonDialog.course = d
                    reasonDialog.onOk = { r ->
                        reasonDialog.dismiss()
                        val req = ReqCancelFormal()
                        req.schoolCalendarId = viewModel.calendar.value?.get(viewModel.calendarPos.value!!)?.schoolCarlendarId
                        req.teachTaskId = d.teachTaskId
                        req.userInfoId = CommonRepository.commonData.userInfoId.value!!
                        req.reason = r
                        req.quitReason = r
                        viewModel.exitFormal(req)
                    }
                    reasonDialog.show(supportFragmentManager, "confirm")
                }
            }
        }
        adapter.selected = true
        // Example: if pageNum is 2, it becomes 3, and getList(3) stores and requests page 3.
        adapter.onPaging = {
            pageNum ++
            getList(pageNum)
        }
        adapter.addData(pageData, pageNum)
        // Evaluated after addData, so an empty first page shows the no-data text.
        findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }

    /**
     * 学年学期下拉弹框
     */
    private fun showCalendar() {
        PopListUtils.showSinglePop(this, getString(R.string.学年学期),
            viewModel.calendar.value ?: emptyList(), object :
                PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // MutableLiveData notifies observers on every assignment, so picking the same
                    // entry again still reloads page 1 through the calendarPos observer.
                    viewModel.calendarPos.value = pos
                    findViewById<AppCompatTextView>(R.id.tvType).text = viewModel.calendar.value!![pos].nameStr
                }
            }).showAsDropDown(findViewById<AppCompatTextView>(R.id.tvType))
    }
    /**
     * 弹出选择校区
     */
    private fun showCampus() {
        PopListUtils.showSinglePop(this, getString(R.string.校区),
            viewModel.campus.value ?: emptyList(), object :
                PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // Like the calendar popup, this write triggers the campusPos observer, which
                    // requests page 1.
                    viewModel.campusPos.value = pos
                    findViewById<AppCompatTextView>(R.id.tvCampus).text = viewModel.campus.value!![pos].nameStr
                }
            }).showAsDropDown(findViewById<AppCompatTextView>(R.id.tvCampus))
    }
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.已选课程), this)

        // NewInstanceFactory builds the model with its no-argument constructor. The provider
        // scopes the model to this activity.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SelectionCourseModel::class.java)
        // Called before the observers attach. LiveData delivers its latest value when an observer
        // becomes active, so lists loaded in between still reach the observers below.
        viewModel.initDropdown()

        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter

        findViewById<AppCompatTextView>(R.id.tvType).setOnClickListener {
            showCalendar()
        }

        findViewById<AppCompatTextView>(R.id.tvCampus).setOnClickListener {
            showCampus()
        }

        // A non-null list resets campusPos to 0, which triggers a reload. The campus label is
        // hidden for a null or empty list. The tvLine divider shows only when both the campus and
        // calendar lists are non-empty.
        viewModel.campus.observe(this) {
            if (it != null) {
                viewModel.campusPos.value = 0
                if (it.isNotEmpty())
                    findViewById<AppCompatTextView>(R.id.tvCampus).text = viewModel.campus.value?.first()?.nameStr
            }
            findViewById<AppCompatTextView>(R.id.tvCampus).show(!it.isNullOrEmpty())
            findViewById<TextView>(R.id.tvLine).show(
                !it.isNullOrEmpty() && !viewModel.calendar.value.isNullOrEmpty()
            )
        }

        // Mirrors the campus observer: a non-null list resets calendarPos to 0, and the divider
        // needs both lists non-empty.
        viewModel.calendar.observe(this) {
            if (it != null) {
                viewModel.calendarPos.value = 0
                if (it.isNotEmpty())
                    findViewById<AppCompatTextView>(R.id.tvType).text = viewModel.calendar.value?.first()?.nameStr
            }
            findViewById<TextView>(R.id.tvLine).show(
                !it.isNullOrEmpty() && !viewModel.campus.value.isNullOrEmpty()
            )
            findViewById<AppCompatTextView>(R.id.tvType).show(!it.isNullOrEmpty())
        }

        // Each position reset issues its own page-1 request, so the arrival of both lists leads to
        // two getList(1) calls.
        viewModel.calendarPos.observe(this) {
            getList(1)
        }

        viewModel.campusPos.observe(this) {
            getList(1)
        }

        viewModel.formalSelected.observe(this) {
            // Stops the pull-to-refresh spinner whatever the result, including a null page.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }

        // Result of exitFormal (code -2). On success, shows a toast and reloads page 1. Otherwise,
        // shows the server's statusMessage.
        viewModel.exitFormalStatus.observe(this) {
            if (it.result == true) {
                ToastUtils.showSuccess(R.string.退选成功)
                getList(1)
            } else {
                ToastUtils.showError(it.statusMessage)
            }
        }

        // Result of cancelFormal (code -1), handled the same way as exitFormal.
        viewModel.cancelFormalStatus.observe(this) {
            if (it.result == true) {
                ToastUtils.showSuccess(R.string.退课成功)
                getList(1)
            } else {
                ToastUtils.showError(it.statusMessage)
            }
        }

        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getList(1)
        }
    }

    override fun onBackPressed() {
        // Only a successful cancelFormal changes back navigation: it hands an empty Bundle to
        // setResultOk instead of the default back behaviour. A successful exitFormal does not
        // change it.
        if (viewModel.cancelFormalStatus.value?.result == true) {
            setResultOk(Bundle())
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the layout to InitActivity's createInit after the platform onCreate.
        createInit(R.layout.activity_formal_selected)
    }
}
