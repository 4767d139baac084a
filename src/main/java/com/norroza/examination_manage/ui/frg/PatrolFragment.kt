/*
 * Shows a paged list of patrol exams, filtered by an academic term and an exam round held in a
 * view model shared with the host activity. onViewCreated asks the view model to load the filters.
 * When the rounds list arrives, the round is reset to the first entry, both labels are filled in
 * and page 1 is requested. Each list response stops the refresh spinner and is appended through
 * setAdapter. Tapping an item opens ExamHallsActivity with the item as JSON and the selected
 * round's id.
 */
package com.norroza.examination_manage.ui.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendeza.android.common_lib.base.UIFragment
import com.zendeza.android.common_lib.http.BaseResList
import com.zendeza.android.common_lib.ktx.show
import com.zendeza.android.common_lib.popuwindow.PopListUtils
import com.zendeza.android.common_lib.utils.GsonUtil
import com.norroza.examination_manage.R
import com.norroza.examination_manage.adapter.PatrolExamAdapter
import com.norroza.examination_manage.data.ExamPatrolPage
import com.norroza.examination_manage.data.RoundsList
import com.norroza.examination_manage.data.TermList
import com.norroza.examination_manage.ui.ac.ExamHallsActivity
import com.norroza.examination_manage.vm.ExamPlanViewModel
import kotlinx.android.synthetic.main.fragment_exam_plan.*

/**
 * 巡考
 */
class PatrolFragment : UIFragment() {
    // Scoped to the host activity, so the rounds, terms, selected positions and list result live
    // in one instance shared by every fragment that requests it the same way.
    private val viewModel by viewModels<ExamPlanViewModel>(ownerProducer = { requireActivity() })
    private var pageNum = 1
    // Backing list owned by the adapter; the empty-state check reads it after each addData.
    private val record = ArrayList<ExamPatrolPage>()
    private val adapter = PatrolExamAdapter(record)

    // A null response changes nothing. Otherwise both adapter callbacks are reassigned on every
    // response before the data is added.
    private fun setAdapter(pageData: BaseResList<ExamPatrolPage>?) {
        pageData?.run {
            adapter.listener = { pos, data ->
                val bundle = Bundle().apply {
                    putString("patrol", GsonUtil.toJson(data))
                    // The round id is read when the item is clicked, so it follows the round
                    // selected at that moment; the rounds list must already be loaded.
                    putInt("roundsId", viewModel.getPatrolRounds().value!![viewModel.getPatrolRoundPos()].id)
                }
                startActivity(ExamHallsActivity::class.java, bundle)
            }
            // Advances the field first, so getData stores and requests the next page, e.g. 1 then
            // 2.
            adapter.onPaging = {
                pageNum++
                getData(pageNum)
            }
            this.run {
                adapter.addData(this, pageNum)
                tvNoData.show(record.isEmpty())
            }
        }
    }

    // Picking a round stores its position, updates the label and restarts from page 1.
    private fun showRounds() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.考试轮次), viewModel.getPatrolRounds().value
                ?: emptyList<RoundsList>(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.setPatrolRoundPos(pos)
                tvRounds.text = viewModel.getPatrolRounds().value!![pos].nameStr
                getData(1)
            }
        }).showAsDropDown(tvRounds)
    }

    // Picking a term only stores its position and label; no list request is made here.
    private fun showTerms() {
        PopListUtils.showSinglePop(mContext!!, getString(R.string.学年学期), viewModel.getPatrolTerms().value
                ?: emptyList<TermList>(), object : PopListUtils.OnPopSingleResult {
            override fun onResult(pos: Int, pop: PopupWindow) {
                pop.dismiss()
                viewModel.PatrolTermPos = pos
                tvTerms.text = viewModel.getPatrolTerms().value!![pos].nameStr
            }
        }).showAsDropDown(tvTerms)
    }

    /* fragment */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_exam_plan, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvList.layoutManager = LinearLayoutManager(mContext)
        rvList.adapter = adapter
        viewModel.initPatrol()
        refresh.setOnRefreshListener {
            // reload the filters first if they are missing, otherwise reload the first page
            if (viewModel.getPatrolTerms().value.isNullOrEmpty() || viewModel.getPatrolRounds().value.isNullOrEmpty()) {
                viewModel.initPatrol()
            } else getData(1)
        }
        // Every new rounds value resets the selection to the first round and reloads page 1. The
        // terms list must already hold an entry at PatrolTermPos when this runs.
        viewModel.getPatrolRounds().observe(viewLifecycleOwner, Observer {
            viewModel.setPatrolRoundPos(0)
            tvTerms.text = viewModel.getPatrolTerms().value!![viewModel.PatrolTermPos].nameStr
            tvRounds.text = viewModel.getPatrolRounds().value!![viewModel.getPatrolRoundPos()].nameStr
            getData(1)
        })
        // The spinner is cleared before the data is handled, including when the response is null.
        viewModel.getPatrolList().observe(viewLifecycleOwner, Observer {
            refresh.isRefreshing = false
            setAdapter(it)
        })
        tvTerms.setOnClickListener { showTerms() }
        tvRounds.setOnClickListener { showRounds() }
    }

    // The requested page is stored in the field pageNum, so calls like getData(1) reset it;
    // only the paging callback advances it.
    private fun getData(pageNum: Int) {
        this.pageNum = pageNum
        viewModel.getPatrolList(pageNum, null, 1)
    }
}
