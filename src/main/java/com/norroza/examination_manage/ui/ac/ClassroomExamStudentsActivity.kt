/*
 * Shows the students for one classroom exam. The exam arrives as JSON in the "cls" extra, and its
 * course, date, weekday and time fill a header. Its examTaskId drives paged requests through
 * ExamPlanViewModel. Results come back through the LiveData observed in init, which stops the
 * refresh spinner and hands each page to setAdapter. The first load, pull-to-refresh and the
 * adapter's paging callback all share pageNum. Each request stores the page it asks for, so
 * addData is told the page most recently requested.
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
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toHM
import com.zendeza.android.common_lib.ktx.toYMD
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.ClassroomTestStudentsAdapter
import com.norroza.examination_manage.data.ClassroomStudents
import com.norroza.examination_manage.data.TClassroomExam
import com.norroza.examination_manage.vm.ExamPlanViewModel

/**
 *Describe:随堂考试学生名单
 * @constructor Create empty Classroom exam students activity
 */
@Route(path = "/examManage/examStudent")
class ClassroomExamStudentsActivity : UIActivity() {
    private lateinit var viewModel: ExamPlanViewModel
    /**
     * Page last requested; getData sets it before every call, and addData later reads it alongside
     * the returned rows.
     */
    private var pageNum = 1
    /**
     * The same list is given to the adapter, so the empty-state check in setAdapter reads the list
     * the adapter was built on.
     */
    private val record = arrayListOf<ClassroomStudents>()
    private val adapter = ClassroomTestStudentsAdapter(record)
    /**
     * Exam parsed from the "cls" extra; while it is null, getData sends a null task id.
     */
    private var plan: TClassroomExam? = null
    /**
     * Page 1 is used for the first load and for refresh, and larger numbers come from onPaging.
     * For example, after page 1 has loaded a paging callback sends page 2, and a pull-to-refresh
     * goes back to 1.
     */
    private fun getData(page: Int) {
        pageNum = page
        viewModel.getClassroomExamStudent(
            pageNum,
            plan?.examTaskId
        )
    }

    private fun setAdapter(page: BaseResList<ClassroomStudents>) {
        adapter.apply {
            listener = { _, _ ->

            }
            // Increments pageNum, then fetches that page: 2 becomes 3 and page 3 is requested.
            onPaging = {
                pageNum++
                getData(pageNum)
            }
            addData(page, pageNum)
        }
        // Runs after addData, so the no-data label matches the list once this page is applied.
        findViewById<AppCompatTextView>(R.id.tvNoData).show(record.isEmpty())
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).getLeftImgView().setOnClickListener { onBackPressed() }
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                ExamPlanViewModel::class.java
            )
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // The first load is only requested when the activity was opened with extras; without them
        // nothing is fetched until a refresh.
        intent.extras?.run {
            plan = GsonUtil.fromJson(getString("cls"), TClassroomExam::class.java)
            // Header format is "[code] name", a newline, then "date (weekday) start~end". dayWeek
            // 1 to 7 picks its own string, and any other value reuses the string used for 7.
            plan?.let { patrol ->
                //考试信息
                findViewById<TextView>(R.id.tvTime).text =
                    "[${patrol.theoryPracticeCourseCode}] ${patrol.theoryPracticeCourseName}\n${
                        patrol.fullDate.toYMD()
                    } （${getString(com.zendeza.android.common_lib.R.string.星期值,when (patrol.dayWeek) {
                        1 -> getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> getString(com.zendeza.android.common_lib.R.string.六)
                        7 -> getString(com.zendeza.android.common_lib.R.string.日)
                        else -> getString(com.zendeza.android.common_lib.R.string.日)
                    })
                    }） ${patrol.startTime.toHM()}~${patrol.endTime.toHM()}"//日期
            }
            //数据
            getData(1)
        }
        //刷新
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getData(1) }
        // Every emission ends the refresh spinner, whether it came from the first load, a refresh
        // or paging, and then goes to setAdapter.
        viewModel.getClassroomExamStudents().observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exam_students)
    }
}
