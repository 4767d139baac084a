/*
 * Shows the evaluations the user has received for a chosen round as a paged, pull-to-refresh list,
 * with drop-down pickers for round, term and status. `init` creates `EvaluationViewModel`, sets
 * its `studentSign`, calls `doInit`, and wires the pickers and two observers. When `roundNums`
 * emits, the first round is selected and page 1 is requested. Each `received` emission stops the
 * refresh spinner, relabels the term and status pickers and passes the page to the adapter.
 * `pageNum` is shared by paging, refresh and round changes, and is reset to 1 whenever the list
 * should start over.
 */
package com.melrivex.teaching_evaluation.ui

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.zendeza.android.common_lib.about_pro.SysBaseList
import com.zendeza.android.common_lib.base.UIActivity
import com.zendeza.android.common_lib.ktx.refreshData
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.ktx.txtRes
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.zendeza.android.common_lib.widget.ClearEditText
import com.zendeza.android.common_lib.widget.CustomTitleBar
import com.melrivex.teaching_evaluation.R
import com.melrivex.teaching_evaluation.adapter.MyEvaluationAdapter
import com.melrivex.teaching_evaluation.data.EvaluationViewModel
import com.melrivex.teaching_evaluation.data.ReceivedEvaluation

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/teaching_evaluation/my_list")
class MyEvaluationActivity : UIActivity() {
    lateinit var viewModel: EvaluationViewModel
    private val adapter = MyEvaluationAdapter(arrayListOf())
    /**
     * Current page. It starts at 1, returns to 1 on a round change, refresh or new round list, and
     * grows by one per paging request.
     */
    var pageNum = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createInit(R.layout.activity_evaluation_list)
    }

    /**
     * Runs on every `received` emission, so the callbacks are reassigned each time before the page
     * is added along with the current `pageNum`.
     */
    private fun setAdapter(eva: SysBaseList<ReceivedEvaluation>) {
        adapter.apply {
            // Pre-increment, so with `pageNum` at 1 the first paging request asks for page 2 and
            // stores 2.
            onPaging = {
                viewModel.getReceivedEvaluation(
                    ++pageNum
                )
            }
            // Stamps the tapped item with the id of the selected round, then passes it to the
            // details screen as JSON under the key "obj".
            mListener = { pos, dt ->
                dt.localRoundId = viewModel.roundNums.value!![viewModel.roundPos].id
                startActivity(
                    MyEvaluationDetailsActivity::class.java,
                    Bundle().apply { putString("obj", GsonUtil.toJson(dt)) }
                )
            }
        }
        adapter.addData(
            eva,
            pageNum
        )
    }

    private fun showRound() {
        //选择轮次
        PopListUtils.showSinglePop(
            this,
            getString(R.string.选择轮次),
            viewModel.roundNums.value!!,
            object : PopListUtils.OnPopSingleResult {
                // Resets `pageNum` to 1 before reloading, so the new round's results start from
                // the first page.
                override fun onResult(pos: Int, pop: PopupWindow) {
                    viewModel.roundPos = pos
                    pageNum = 1
                    findViewById<AppCompatTextView>(R.id.tvRounds).text =
                        viewModel.roundNums.value!![viewModel.roundPos].nameStr
                    //获取对应轮次收到的评价
                    viewModel.getReceivedEvaluation(pageNum)

                    pop.dismiss()
                }
            }).showAsDropDown(findViewById(R.id.tvRounds))
    }

    /**
     * Status picker with an empty title, listing `statusStr`.
     */
    private fun showStatus() {
        PopListUtils.showSinglePop(
            this,
            "",
            viewModel.statusStr,
            object : PopListUtils.OnPopSingleResult {
                override fun onResult(pos: Int, pop: PopupWindow) {
                    viewModel.statusPos = pos
                    // This calls `getEvaluations` (page 1, current search text) rather than
                    // `getReceivedEvaluation`. Position 0 sends an empty status, and any other
                    // position sends that entry's id.
                    viewModel.getEvaluations(
                        1,
                        findViewById<ClearEditText>(R.id.edtSearch).text.toString(),
                        if (pos == 0) "" else viewModel.statusStr[viewModel.statusPos].id.toString()
                    )
                    pop.dismiss()
                }
            }
        ).showAsDropDown(findViewById(R.id.tvType))
    }

    private fun showTerm() {
        //选择学年
        PopListUtils.showSinglePop(
            this,
            getString(R.string.选择学期),
            viewModel.termLst.value!!,
            object : PopListUtils.OnPopSingleResult {
                // Only stores the term and updates its label; nothing is reloaded here.
                override fun onResult(pos: Int, pop: PopupWindow) {
                    viewModel.termPos = pos
                    findViewById<AppCompatTextView>(R.id.tvStuYear).text =
                        viewModel.termLst.value!![viewModel.termPos].nameStr
                    pop.dismiss()
                }
            }).showAsDropDown(findViewById(R.id.tvStuYear))
    }

    override fun init() {
        super.init()
        findViewById<CustomTitleBar>(R.id.cvTitle).initTitle(getString(R.string.我收到的评价), this)
        findViewById<LinearLayout>(R.id.llTop).show(true)
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            EvaluationViewModel::class.java
        )
        // Set before `doInit`, so the value is already in place when `doInit` runs.
        viewModel.studentSign = 6
        viewModel.doInit()
        findViewById<TextView>(R.id.tvTime).show(false)
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)

        findViewById<AppCompatTextView>(R.id.tvStuYear).setOnClickListener {
            showTerm()
        }
        findViewById<AppCompatTextView>(R.id.tvRounds).setOnClickListener {
            showRound()
        }

        findViewById<AppCompatTextView>(R.id.tvType).setOnClickListener {
            showStatus()
        }
        // A pull restarts at page 1. The spinner is cleared later, in the `received` observer.
        findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            findViewById<SwipeRefreshLayout>(R.id.refresh).refreshData {
                pageNum = 1
                viewModel.getReceivedEvaluation(pageNum)
            }
        }
        // A null or empty round list blanks the label, sets `roundPos` to -1 and clears the list.
        // Otherwise the first round is selected and page 1 is loaded.
        viewModel.roundNums.observe(this) {
            if (it.isNullOrEmpty()) {
                //轮次为空
                findViewById<AppCompatTextView>(R.id.tvRounds).text = ""
                viewModel.roundPos = -1
                adapter.clear()
            } else {
                viewModel.roundPos = 0
                pageNum = 1
                findViewById<AppCompatTextView>(R.id.tvRounds).text = it[viewModel.roundPos].nameStr
                viewModel.getReceivedEvaluation(pageNum)
            }
        }
        // `termLst` may still be null here, so the term label is only set when it exists. The
        // status label comes from `statusPos`, so it matches the last picker choice.
        viewModel.received.observe(this) {
            findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing = false
            viewModel.termLst.value?.let { termLst ->
                findViewById<AppCompatTextView>(R.id.tvStuYear).text =
                    termLst[viewModel.termPos].nameStr
            }
            findViewById<AppCompatTextView>(R.id.tvType).txtRes(viewModel.statusStr[viewModel.statusPos].nameRes)
            setAdapter(it)
        }
        // The adapter is a field built with an empty list, so it can be attached after the
        // observers are registered.
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }
}
