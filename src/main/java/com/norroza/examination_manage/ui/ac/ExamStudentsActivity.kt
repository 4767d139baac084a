/*
 * Shows the students of one exam session as a paged list with pull-to-refresh. init parses the
 * session from the JSON extra "stu", fills the date and time header, requests page 1 and observes
 * the view model's student results. Each result stops the refresh spinner and goes through
 * setAdapter, whose paging callback asks for the next page, so pageNum, record and the adapter
 * share one paging state.
 */
package com.norroza.examination_manage.ui.ac

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.R as CommonR
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ExamStudentsAdapter
import com.norroza.examination_manage.data.ExamStudent
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.norroza.examination_manage.vm.ExamPlanViewModel

/**
 * 考试学生活动
 */
@Route(path = "/examManage/examStudents")
class ExamStudentsActivity : UIActivity() {
    /**
     * Page last requested; getData sets it, so a refresh restarts at 1 and paging advances it by
     * one.
     */
    private var pageNum = 1
    private lateinit var viewModel: ExamPlanViewModel
    /**
     * Same list instance handed to the adapter below; its emptiness after addData decides whether
     * the no-data label shows.
     */
    private val record = arrayListOf<ExamStudent>()
    private val adapter = ExamStudentsAdapter(record)
    private var plan: ExaminationPlanPage? = null

    private fun getData(page: Int) {
        pageNum = page
        // With no plan or no task ids, nulls are passed; only the first task's id is sent.
        viewModel.getExamStudent(pageNum, plan?.examTimetableId, plan?.taskList?.first()?.examTaskId)
    }

    private fun setAdapter(page: BaseResList<ExamStudent>) {
        // Runs on every response, so the no-op click listener and the paging callback are
        // reassigned each time.
        adapter.listener = { _, _ -> }
        adapter.onPaging = {
            pageNum++
            getData(pageNum)
        }
        adapter.addData(page, pageNum)
        findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).leftImgView.setOnClickListener { onBackPressed() }
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(ExamPlanViewModel::class.java)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        intent.extras?.let {
            // If parsing yields null, no header text is set; requests are only made when the
            // intent has extras.
            plan = GsonUtil.fromJson(it.getString("stu"), ExaminationPlanPage::class.java)
            plan?.apply {
                // Header reads date, weekday in brackets, then start~end; e.g. dayWeek 3 inserts
                // CommonR.string.三 into the CommonR.string.星期值 format, and a value outside 1..7
                // inserts an empty string.
                findViewById<TextView>(R.id.tvTime).text =
                    "${day?.toYMD()} （${
                        getString(
                            CommonR.string.星期值, when (dayWeek) {
                                1 -> getString(CommonR.string.一)
                                2 -> getString(CommonR.string.二)
                                3 -> getString(CommonR.string.三)
                                4 -> getString(CommonR.string.四)
                                5 -> getString(CommonR.string.五)
                                6 -> getString(CommonR.string.六)
                                7 -> getString(CommonR.string.日)
                                else -> ""
                            }
                        )
                    }） ${startTime?.toHM()}~${endTime?.toHM()}"
            }
            getData(1)
        }
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getData(1) }
        // Stops the refresh spinner before rebinding, for first loads and swipe refreshes alike.
        viewModel.getExamStudents().observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exam_students)
    }
}
