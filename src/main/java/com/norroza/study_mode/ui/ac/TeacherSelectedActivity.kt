/*
 * Shows a teacher's paged list of formally selected courses, filtered by an academic-term
 * dropdown, a campus dropdown and a course-name search box, with all filter state held in
 * SelectionCourseModel. In init, LiveData observers reload page 1 through getList whenever the
 * term position, campus position or course name changes. Each teacherFormalSelected result stops
 * the swipe refresh and goes to setAdapter. The adapter is built on the record list and asks for
 * further pages through onPaging. A successful withdrawal reloads the list and makes back
 * navigation return an OK result.
 */
package com.norroza.study_mode.ui.ac

import android.os.Bundle
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.study_mode.R
import com.norroza.study_mode.adapter.TFormalSelectedAdapter
import com.norroza.study_mode.data.TSelectionCourse
import com.norroza.study_mode.net.SelectionCourseModel

import unnamed.ToastUtils

/**
 * 选课-正选
 */
@Route(path = "/course_study/selection/teacherSelection")
class TeacherSelectedActivity : UIActivity() {
    /** 数据*/
    private lateinit var viewModel: SelectionCourseModel

    /** 页数*/
    private var pageNum = 1

    /** 列表*/
    private val record = ArrayList<TSelectionCourse>()

    /** 适配器*/
    private val adapter = TFormalSelectedAdapter(record)

    /**
     * 页码
     * @param pageNum Int
     */
    private fun getList(pageNum: Int) {
        // The page is stored before the request so that setAdapter passes the matching page number
        // to addData when the response arrives.
        this.pageNum = pageNum
        viewModel.getTeacherFormalSelected(pageNum)
    }

    /**
     * 适配器
     * @param pageData BaseResList<TSelectionCourse>
     */
    private fun setAdapter(pageData: BaseResList<TSelectionCourse>?) {
        // Handlers are reassigned on every response; a row click opens the detail screen keyed by
        // that row's teachTaskId.
        adapter.listener = { _, d ->
            val bundle = Bundle().apply {
                putLong("taskId", d.teachTaskId)
            }
            startActivity(SelectionDetailsActivity::class.java, bundle)
        }
        // Paging increments pageNum and getList stores it again, so after page 2 has loaded the
        // next request is page 3.
        adapter.onPaging = {
            this.pageNum += 1
            getList(this.pageNum)
        }
        // record is the list given to the adapter's constructor, and the no-data label below is
        // driven by it after this call.
        adapter.addData(pageData, pageNum)

        findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }

    /**
     * 学年学期
     */
    private fun showCalendar() {
        PopListUtils.showSinglePop(
            this,
            getString(R.string.学年学期),
            viewModel.calendar.value ?: emptyList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // LiveData dispatches on every set, even for the same position, so this always
                    // fires the calendarPos observer in init and reloads page 1.
                    viewModel.calendarPos.value = pos

                    // The non-null assertion relies on the popup being built from calendar.value;
                    // when that was null the popup list was empty and no position could be picked.
                    findViewById<AppCompatTextView>(
                        R.id.tvType
                    ).text = viewModel.calendar.value!![pos].nameStr
                }
            }
        ).showAsDropDown(findViewById(R.id.tvType))
    }

    /**
     * 校区
     */
    private fun showCampus() {
        PopListUtils.showSinglePop(
            this,
            getString(R.string.校区),
            viewModel.campus.value ?: emptyList(),
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    pop.dismiss()
                    // Same flow as the term picker: the campusPos observer reloads page 1.
                    viewModel.campusPos.value = pos

                    findViewById<AppCompatTextView>(
                        R.id.tvCampus
                    ).text = viewModel.campus.value!![pos].nameStr
                }
            }
        ).showAsDropDown(findViewById(R.id.tvCampus))
    }

    override fun init() {
        super.init()

        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.选课), this)
        // NewInstanceFactory builds the model with its no-argument constructor, scoped to this
        // activity.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[SelectionCourseModel::class.java]
        // 列表
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The observers registered below still receive the latest dropdown values, because
        // LiveData delivers the current value when an observer becomes active.
        viewModel.initDropdown()
        findViewById<AppCompatTextView>(R.id.tvType)
            .setOnClickListener { showCalendar() }
        findViewById<AppCompatTextView>(R.id.tvCampus)
            .setOnClickListener { showCampus() }
        // 校区
        viewModel.campus.observe(this) {
            // Each new campus list resets the position to 0, which also reloads page 1; a null
            // list keeps the old position and hides the label.
            if (it != null) {
                viewModel.campusPos.value = 0
                if (it.isNotEmpty())
                    findViewById<AppCompatTextView>(R.id.tvCampus).text =
                        viewModel.campus.value?.first()?.nameStr
            }
            findViewById<AppCompatTextView>(R.id.tvCampus).show(!it.isNullOrEmpty())
            // The divider is shown only when both lists are non-empty, so both observers check the
            // other list, since either may arrive first.
            findViewById<TextView>(R.id.tvLine).show(
                !it.isNullOrEmpty() && !viewModel.calendar.value.isNullOrEmpty()
            )
        }
        // 学年学期
        viewModel.calendar.observe(this) {
            if (it != null) {
                viewModel.calendarPos.value = 0
                if (it.isNotEmpty())
                    findViewById<AppCompatTextView>(R.id.tvType).text =
                        viewModel.calendar.value?.first()?.nameStr
            }
            findViewById<TextView>(R.id.tvLine).show(
                !it.isNullOrEmpty() && !viewModel.campus.value.isNullOrEmpty()
            )
            findViewById<AppCompatTextView>(R.id.tvType).show(!it.isNullOrEmpty())
        }
        // 学年学期选择
        viewModel.calendarPos.observe(this) {
            getList(1)
        }
        // 校区选择
        viewModel.campusPos.observe(this) {
            getList(1)
        }
        //列表
        viewModel.teacherFormalSelected.observe(this) {
            // The spinner is stopped for every result, including a null one.
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
        // 退选
        viewModel.cancelFormalStatus.observe(this) {
            // result is compared with true so that a null result counts as failure.
            if (it.result == true) {
                ToastUtils.show(R.string.退选成功)
                getList(1)
            }
        }
        // 课程名称
        viewModel.courseName.observe(this) {
            getList(1)
        }
        // Every text change sets courseName, and its observer reloads page 1, so each edit sends a
        // request.
        findViewById<ClearEditText>(R.id.edtSearch)
            .afterTextChanged { viewModel.courseName.value = it }
        // 刷新
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getList(1) }
    }

    override fun onBackPressed() {
        // After any successful withdrawal on this screen, back returns OK with an empty bundle;
        // otherwise the default back behaviour runs.
        if (viewModel.cancelFormalStatus.value?.result == true) {
            setResultOk(Bundle())
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views looked up in init come from this layout.
        createInit(R.layout.activity_formal_selected)
    }
}
