/*
 * Lists the exam halls for one patrol slot and opens a student list for the hall that is tapped.
 * The slot arrives as JSON in the "patrol" extra and a rounds id arrives as an int. Together they
 * fill the header and supply the day and time window for every getExamHall request. Pages return
 * through the observed LiveData into setAdapter, and pageNum is shared by the first load, refresh
 * and paging. A tapped hall is stamped with the slot's day and times before it is passed on as
 * JSON.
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
import com.norroza.examination_manage.adapter.ExamHallAdapter
import com.norroza.examination_manage.data.ExamPatrolPage
import com.norroza.examination_manage.data.ExaminationPlanPage
import com.norroza.examination_manage.vm.ExamPlanViewModel

/**
 *Describe: 考场信息
 * @constructor Create empty Exam halls activity
 */
@Route(path = "/examManage/examHall")
class ExamHallsActivity : UIActivity() {
    private lateinit var viewModel: ExamPlanViewModel
    private var pageNum = 1
    private val record = arrayListOf<ExaminationPlanPage>()
    private val adapter = ExamHallAdapter(record)
    /**
     * getData reads this with !!, so it must be non-null whenever getData runs.
     */
    private var patrol: ExamPatrolPage? = null
    /**
     * Replaced from the extras; Bundle.getInt returns 0, not -1, when the key is missing.
     */
    private var roundsId=-1
    /**
     * Sends the page, the rounds id and the slot's day, start and end time. A refresh sends page
     * 1, and paging after page 2 sends page 3.
     */
    private fun getData(page: Int) {
        pageNum = page
        viewModel.getExamHall(pageNum,roundsId,patrol!!.day,patrol!!.startTime,patrol!!.endTime)
    }

    private fun setAdapter(page: BaseResList<ExaminationPlanPage>) {
        adapter.apply {
            // Copies the patrol's day, start and end onto the tapped hall, overwriting any values
            // it held. The hall is then serialized under "stu" for the student-list route.
            listener = { _, data ->
                data.day=patrol?.day
                data.startTime=patrol?.startTime
                data.endTime=patrol?.endTime
                val bundle = Bundle()
                bundle.putString("stu", GsonUtil.toJson(data))
                toRouteActivity("/examManage/examStudents", bundle)
            }
            // Advances pageNum and requests that page.
            onPaging = {
                pageNum++
                getData(pageNum)
            }
            addData(page, pageNum)
        }
        // Checked after addData, so the no-data label follows the list the adapter was given.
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
        intent.extras?.run {
            patrol=GsonUtil.fromJson(getString("patrol"),ExamPatrolPage::class.java)
            roundsId=getInt("roundsId")
            // Header reads "date (weekday) start~end", and a dayWeek outside 1 to 7 leaves the
            // weekday empty. The first load is only requested here, so nothing is fetched when the
            // patrol extra is missing or fails to parse.
            patrol?.let { patrol ->
                 //考试信息
                findViewById<TextView>(R.id.tvTime).text =
                    "${
                        patrol.day.toYMD()
                    } （${getString(com.zendeza.android.common_lib.R.string.星期值,when (patrol.dayWeek) {
                        1 -> getString(com.zendeza.android.common_lib.R.string.一)
                        2 -> getString(com.zendeza.android.common_lib.R.string.二)
                        3 -> getString(com.zendeza.android.common_lib.R.string.三)
                        4 -> getString(com.zendeza.android.common_lib.R.string.四)
                        5 -> getString(com.zendeza.android.common_lib.R.string.五)
                        6 -> getString(com.zendeza.android.common_lib.R.string.六)
                        7 -> getString(com.zendeza.android.common_lib.R.string.日)
                        else -> ""
                    })
                    }） ${patrol.startTime.toHM()}~${patrol.endTime.toHM()}"//日期
                //数据
                getData(1)
            }
        }
        //刷新
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener { getData(1) }
        // The adapter is attached here, after the first request was made; rows only reach it
        // through the observer below.
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Each result ends the refresh spinner and is handed to setAdapter.
        viewModel.getExamHall().observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            setAdapter(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_exam_halls)
    }
}
