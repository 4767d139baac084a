/*
 * Shows a paged, filterable list of evaluations and opens a details screen for the row the user
 * taps. The view model's roundNums and evaluationList LiveData drive the screen. When rounds
 * arrive, the first round is selected and page 1 is requested. Each evaluationList emission stamps
 * the chosen round's start and end times onto the rows and hands them to the adapter. Filter
 * changes, search edits, pull-to-refresh and returning from the details screen all reset pageNum
 * to 1 before requesting data, while the adapter's paging callback increments it. The popups and
 * observers share pageNum and the view model's roundPos, statusPos and termPos.
 */
package com.melrivex.teaching_evaluation.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.CommonRepository
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.toYDMHMS
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.adapter.EvaluationsAdapter
import com.melrivex.teaching_evaluation.data.EvaluationList
import com.melrivex.teaching_evaluation.data.EvaluationRound
import com.melrivex.teaching_evaluation.data.EvaluationViewModel
import kotlinx.android.synthetic.main.activity_evaluation_list.*

@Route(path = "/teaching_evaluation/acWaitList")
class WaitEvaluationActivity : UIActivity() {

    lateinit var viewModel: EvaluationViewModel
    // This is the page most recently requested; setAdapter passes it to addData along with each
    // emitted list.
    var pageNum = 1

    private var adapter = EvaluationsAdapter(arrayListOf())

    // Whatever result the details screen returns, the list reloads from page 1, passing only
    // pageNum and no search text.
    private val write = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        pageNum = 1
        viewModel.getEvaluations(pageNum)
    }

    // This runs on every evaluationList emission, so both callbacks are reassigned each time; they
    // read pageNum when they fire, not when they are set.
    private fun setAdapter(eva: SysBaseList<EvaluationList>) {
        // pageNum is advanced before the request, so after page 2 the next scroll asks for page 3.
        adapter.onPaging = {
            pageNum++
            viewModel.getEvaluations(pageNum)
        }
        adapter.mListener = { i, dt ->
            write.launch(Intent(this, EvaluationDetailsActivity::class.java).apply {
                // The tapped row goes over as JSON under "obj" and already carries the start and
                // end times stamped in the evaluationList observer.
                putExtra("obj", GsonUtil.toJson(dt))
            })
        }
        adapter.addData(eva, pageNum)
    }

    /*选择轮次*/
    private fun showRound() {
        // This is only reached when roundNums is non-null, because of the click guard in init; the
        // !! operators below rely on that.
        PopListUtils.showSinglePop(
            this,
            getString(R.string.选择轮次), viewModel.roundNums.value!!,
            object : PopListUtils.OnPopSingleResult {
                @SuppressLint("SetTextI18n")
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // roundPos must be stored first, because every lookup below indexes with it.
                    viewModel.roundPos = pos
                    pageNum = 1
                    tvRounds.text =
                        viewModel.roundNums.value!![viewModel.roundPos].nameStr
                    // This always shows both the identity line and the time line, whereas the
                    // roundNums observer drops the identity line for role type 0. A missing start
                    // or end time shows as "-".
                    tvTime.text = "${
                        getString(
                            R.string.评价身份, viewModel.roundNums.value!![viewModel.roundPos]
                                .subjectName
                        )
                    }\n${
                        getString(
                            R.string.评价起止时间值,
                            viewModel.roundNums.value!![viewModel.roundPos].startTime?.toYDMHMS()
                                ?: "-",
                            viewModel.roundNums.value!![viewModel.roundPos].endTime?.toYDMHMS()
                                ?: "-"
                        )
                    }"
                    // The reload keeps the current search text but passes no status argument.
                    viewModel.getEvaluations(pageNum, edtSearch.text.toString())
                    pop.dismiss()
                }
            }).showAsDropDown(tvRounds)
    }

    /*选择状态*/
    private fun showStatus() {
        PopListUtils.showSinglePop(
            this,
            "",
            viewModel.statusStr,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // statusPos also picks the label that tvType shows on the next list emission.
                    viewModel.statusPos = pos
                    pageNum = 1
                    // This reload resets pageNum and asks for page 1. Position 0
                    // sends an empty status id, so no status filter is applied.
                    viewModel.getEvaluations(
                        1,
                        edtSearch.text.toString(),
                        if (pos == 0) "" else viewModel.statusStr[viewModel.statusPos].id.toString()
                    )
                    pop.dismiss()
                }
            }).showAsDropDown(tvType)
    }

    /*选择学期*/
    private fun showTerm() {
        // The click guard ensures termLst is non-null before this opens, which the !! relies on.
        PopListUtils.showSinglePop(
            this,
            getString(R.string.选择学期),
            viewModel.termLst.value!!,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    // Only the selection and its label change; no reload is requested here.
                    viewModel.termPos = pos
                    tvStuYear.text = viewModel.termLst.value!![viewModel.termPos].nameStr
                    pop.dismiss()
                }
            }).showAsDropDown(tvStuYear)
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        super.init()
        cvTitle.initTitle(getString(R.string.教师教学评价), this)
        rvList.layoutManager = LinearLayoutManager(this)
        // NewInstanceFactory builds the view model with its no-argument constructor, scoped to
        // this activity.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(EvaluationViewModel::class.java)
        // doInit runs before any observer is registered on the view model's LiveData.
        viewModel.doInit()
        llTop.show(true)
        rlTop.show(true)
        tvStuYear.setOnClickListener {
            if (viewModel.termLst.value != null)
                showTerm()
        }
        tvRounds.setOnClickListener {
            if (viewModel.roundNums.value != null)
                showRound()
        }
        tvType.setOnClickListener {
            showStatus()
        }
        // Every text change restarts at page 1 with the current search text.
        edtSearch.afterTextChanged {
            pageNum = 1
            viewModel.getEvaluations(pageNum, edtSearch.text.toString())
        }
        refresh.setOnRefreshListener {
            refresh.refreshData {
                pageNum = 1
                viewModel.getEvaluations(pageNum)
            }
        }
        // A null or empty round list sets roundPos to -1 to mean no selection and clears the
        // adapter without requesting data. Otherwise the first round is selected and page 1 is
        // requested.
        viewModel.roundNums.observe(this) {
            if (it == null || it.isEmpty()) {
                tvRounds.text = ""
                viewModel.roundPos = -1
                adapter.clear()
            } else {
                viewModel.roundPos = 0
                pageNum = 1
                tvRounds.text = it[viewModel.roundPos].nameStr
                // role type 0 shows only the time range, any other role also shows the evaluation identity
                if (CommonRepository.commonData.roleType.value != 0) {
                    tvTime.text = "${
                        getString(
                            R.string.评价身份, it[viewModel.roundPos].subjectName
                        )
                    }\n${
                        getString(
                            R.string.评价起止时间值, it[viewModel.roundPos].startTime?.toYDMHMS()
                                ?: "-", it[viewModel.roundPos].endTime?.toYDMHMS() ?: "-"
                        )
                    }"
                } else {
                    tvTime.text = "${
                        getString(
                            R.string.评价起止时间值, it[viewModel.roundPos].startTime?.toYDMHMS()
                                ?: "-", it[viewModel.roundPos].endTime?.toYDMHMS() ?: "-"
                        )
                    }"
                }
                viewModel.getEvaluations(pageNum, edtSearch.text.toString())
            }
        }
        viewModel.evaluationList.observe(this) {
            refresh.isRefreshing = false
            // termPos indexes termLst, so the term label is refreshed from the current selection
            // on every emission.
            viewModel.termLst.value?.let {
                tvStuYear.text = it[viewModel.termPos].nameStr
            }
            tvType.txtRes(viewModel.statusStr[viewModel.statusPos].nameRes)
            // Each row receives the current round's times; getOrNull covers roundPos being -1 or
            // out of range, so the times fall back to 0L.
            it.rows?.forEach { p ->
                p.startTime = viewModel.roundNums.value?.getOrNull(viewModel.roundPos)?.startTime ?: 0L
                p.endTime = viewModel.roundNums.value?.getOrNull(viewModel.roundPos)?.endTime ?: 0L
            }
            setAdapter(it)
        }
        // The adapter is attached once; later emissions only feed it data through setAdapter.
        rvList.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_evaluation_list)
    }
}
